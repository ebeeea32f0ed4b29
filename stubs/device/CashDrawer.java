package device;

import android.util.Log;

/**
 * Stand-in for the cash drawer, a device: the drawer is opened by the drawer-kick command that the
 * caller sends to the receipt printer (setting print_command_drawer); the drawer itself tells the
 * app nothing. notifyOpened() is called right after that command and only logs it.
 */
public class CashDrawer {

    public static void notifyOpened() {
        Log.i("CashDrawer", "drawer-kick command sent");
    }
}
