package com.elvonia.yuetan.doctor.activity;

import java.util.List;

/**
 * Runnable that replaces the drug list with the search results and refreshes the dropdown.
 */
class DrugListUpdateTask implements Runnable {
    final DrugSearchCallback owner;
    final List drugs;

    DrugListUpdateTask(DrugSearchCallback owner, List drugs) {
        this.owner = owner;
        this.drugs = drugs;
    }

    @Override
    public void run() {
        // Runs on the UI thread so the list backing the dropdown is changed only there.
        owner.activity.drugList.clear();
        owner.activity.drugList.addAll(drugs);
        owner.activity.updateDropdown();
    }
}
