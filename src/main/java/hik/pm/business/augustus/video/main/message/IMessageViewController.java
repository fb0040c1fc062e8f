/*
 * Contract type with no members, returned by getMessageController in AlarmMessageView.
 */
package hik.pm.business.augustus.video.main.message;

public interface IMessageViewController {
}
