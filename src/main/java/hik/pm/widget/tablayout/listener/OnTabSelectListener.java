/*
 * Callback for tab taps that tells a newly chosen tab apart from a repeat tap on the tab already
 * selected.
 */
package hik.pm.widget.tablayout.listener;

public interface OnTabSelectListener {
    /**
     * 有新tab选择
     */
    void onTabSelect(int position);

    /**
     * 被选中的Tab重复选中
     */
    void onTabReselect(int position);
}
