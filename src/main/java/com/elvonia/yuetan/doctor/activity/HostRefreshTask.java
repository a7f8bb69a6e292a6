/*
 * Runnable that empties the drug list of the callback's activity and then refreshes its dropdown,
 * so the dropdown reflects an empty list.
 */
package com.elvonia.yuetan.doctor.activity;

class HostRefreshTask implements Runnable
{
  final DrugSearchCallback host;

  HostRefreshTask(DrugSearchCallback callback)
  {
    this.host = callback;
  }

  @Override
  public void run()
  {
    this.host.activity.drugList.clear();
    this.host.activity.updateDropdown();
  }
}
