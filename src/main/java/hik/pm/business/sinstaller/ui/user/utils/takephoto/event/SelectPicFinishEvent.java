package hik.pm.business.sinstaller.ui.user.utils.takephoto.event;

/** Tells the picker screens that the choice is made and they close (EventBus). */
public class SelectPicFinishEvent {
}
