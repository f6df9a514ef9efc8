/*
 * Applies DegaussLabsActivity's on/off switch to the shared autoStart flag, the function-used
 * preference and whether DegaussLabsService runs.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

/**
 * DegaussLabsActivity's on/off switch: stores the choice and starts or stops DegaussLabsService.
 */
final class FunctionSwitchChangeListener implements CompoundButton.OnCheckedChangeListener {

    FunctionSwitchChangeListener(DegaussLabsActivity activity) {
        owner = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The static flag and the preference are written before the service is touched, so both
        // already hold the new state when it starts or stops.
        DegaussLabsApplication.autoStart = isChecked;
        AppPreferences.setFunctionUsed(owner, isChecked);
        if (isChecked)
            LabsUtils.startLabsService(owner);
        else
            owner.stopService(new Intent(owner, DegaussLabsService.class));
    }

    final DegaussLabsActivity owner;
}
