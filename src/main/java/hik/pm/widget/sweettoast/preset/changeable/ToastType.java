/*
 * Selects which of the four toast icon frames is shown.
 */
package hik.pm.widget.sweettoast.preset.changeable;

// 四种SweetToast样式
public enum ToastType{
    WARNING,
    LOADING,
    ERROR,
    SUCCESS
}
