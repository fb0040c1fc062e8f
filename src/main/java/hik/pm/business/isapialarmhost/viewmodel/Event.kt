package hik.pm.business.isapialarmhost.viewmodel

open class Event<T>(private val content:T) {

    private  var handled = false

    /**
     * Only the first call returns the content; every later call returns null.
     */
    fun  getContentIfNotHandled():T? {
        return  if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

}
