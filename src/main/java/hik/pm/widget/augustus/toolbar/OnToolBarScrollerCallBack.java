/*
 * Receives the scroll offset and the content and view widths after layout or scrolling.
 */
package hik.pm.widget.augustus.toolbar;

interface OnToolBarScrollerCallBack {
    void onScrolled(boolean hasOverflow, float scrollX, float scrollY, float contentWidth, float viewWidth);
}
