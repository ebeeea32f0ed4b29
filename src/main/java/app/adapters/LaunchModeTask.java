/*
 * Delayed task that ConfirmModeListener schedules for the ordered display mode; when it runs, it
 * asks the helper to sync transactions.
 */
package app.adapters;

class LaunchModeTask implements Runnable {
    final ConfirmModeListener confirmListener;

    @Override
    public void run() {
        confirmListener.helper.syncTransactions(confirmListener.clickListener.adapter.context);
    }

    LaunchModeTask(ConfirmModeListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
