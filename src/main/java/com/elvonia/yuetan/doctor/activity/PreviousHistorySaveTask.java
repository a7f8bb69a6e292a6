/*
 * Runs on the UI thread after a successful save and tells the previous-history screen, reached
 * through the callback, to return its result.
 */
package com.elvonia.yuetan.doctor.activity;

class PreviousHistorySaveTask
        implements Runnable
{
    final PreviousHistorySaveCallback owner;

    PreviousHistorySaveTask( PreviousHistorySaveCallback previoushistorysavecallback)
    {
        owner = previoushistorysavecallback;
    }

    @Override
    public void run()
    {
        owner.activity.returnResult();
    }
}
