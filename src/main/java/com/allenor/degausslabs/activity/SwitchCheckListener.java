/*
 * Applies MainFragment's on/off switch through the fragment's host activity, keeping the shared
 * flag, the stored preference and DegaussLabsService in step.
 */
package com.allenor.degausslabs.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.reciver.DegaussLabsService;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

/**
 * MainFragment's on/off switch: keeps DegaussLabsApplication.autoStart and the function-used
 * preference equal to the switch, and starts or stops DegaussLabsService with it.
 */
final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    SwitchCheckListener(MainFragment mainfragment) {
        owner = mainfragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Written first, so code that reads autoStart sees the new state before the service
        // reacts.
        DegaussLabsApplication.autoStart = isChecked;
        // Every context here comes from getActivity(), so the fragment must be attached when the
        // switch changes, since a detached fragment returns null.
        AppPreferences.setFunctionUsed(owner.getActivity(), isChecked);
        if (isChecked)
            LabsUtils.startLabsService(owner.getActivity());
        else
            owner.getActivity().stopService(new Intent(owner.getActivity(), DegaussLabsService.class));
    }

    final MainFragment owner;
}
