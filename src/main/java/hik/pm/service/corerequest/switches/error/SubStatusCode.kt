/*
 * Maps string subcodes to numeric error codes; 2 and 3 match the invalid-content and upgrading
 * messages in SwitchError.
 */
package hik.pm.service.corerequest.switches.error

enum class SubStatusCode(private val code: Int, private val subcode: String) {
    INVALID_CONTENT(2,"invalidContent"),
    UPGRADING(3,"upgrading");

    companion object{
        fun getCodeFromSubcode(subcode: String): Int {
            for(code in values()){
                // The comparison is exact and case-sensitive.
                if(code.subcode == subcode){
                    return code.code
                }
            }
            // unknown subcodes fall back to the invalid-content code
            return 2
        }
    }

}
