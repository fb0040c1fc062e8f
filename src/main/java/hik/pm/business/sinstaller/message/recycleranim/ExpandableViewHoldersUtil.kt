package hik.pm.business.sinstaller.message.recycleranim

/**
 * Expanding rows of a message list.
 */
object ExpandableViewHoldersUtil {
    /** A view holder whose row opens to show its whole content when tapped. */
    interface Expandable
}
