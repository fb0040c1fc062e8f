package hik.pm.service.scanner.device.network.binding.view;

import android.view.View;

import hik.pm.service.scanner.device.network.binding.BindingCommand;

/**
 * View binding adapters of the network input screen.
 */
public class ViewAdapter {

    /**
     * Hands each focus change of the view (gained true, lost false) to the command.
     */
    public static void bindOnFocusChange(View view, final BindingCommand<Boolean> onFocusChangeCommand) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (onFocusChangeCommand != null) {
                onFocusChangeCommand.execute(hasFocus);
            }
        });
    }
}
