/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.hikvision.cloudlink.fluttet

object FlutterRouterTable
