/*
 * Card operations whose toString returns the command word sent to the device. Concatenating DELETE
 * into a string therefore yields disableCard.
 */
package hik.pm.service.request.accesscontrol.common.constant;

public class CardRequestConstant {
    public enum CardCmdType {
        ADD("enableCard"),
        DELETE("disableCard"),
        MODIFY("modifyUserName");

        private String command;

        CardCmdType(String command) {
            this.command = command;
        }

        @Override
        public String toString() {
            return command;
        }
    }
}
