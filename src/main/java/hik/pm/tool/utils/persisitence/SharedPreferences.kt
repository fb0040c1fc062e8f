@file:SuppressLint("ApplySharedPref")

package hik.pm.tool.utils.persisitence

import android.annotation.SuppressLint
