/*
 * Service type that HttpHelper passes to Retrofit's create to build a proxy.
 */
package hik.pm.service.ezviz.device.task.camera

interface IApiService
