package com.torvidex.phoenixashes.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvidex.BackendFlowTest;
import com.torvidex.R;
import com.torvidex.phoenixashes.main.activity.TouchOperationActivity;
import com.torvidex.phoenixashes.main.activity.TouchOperationAlertDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TouchOperationFlowTest extends BackendFlowTest {

    @Test
    public void typedNameShowsOnTheSignAndZooms() {
        loginAs("D10001");
        Activity sign = flow.start(new Intent(flow.current(), TouchOperationActivity.class));

        // The sign opens its editor at once; the typed name comes back onto the sign.
        Intent editorIntent = flow.nextStarted();
        Activity editor = flow.start(editorIntent);
        assertTrue(editor instanceof TouchOperationAlertDialogActivity);
        ((EditText) editor.findViewById(R.id.et_content)).setText("王先生");
        ((Button) editor.findViewById(R.id.btn_summit)).performClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        assertTrue(editor.isFinishing());
        shadowOf(sign).receiveResult(editorIntent, shadowEditor.getResultCode(), shadowEditor.getResultIntent());

        TextView name = sign.findViewById(R.id.myTextView);
        assertEquals("王先生", name.getText().toString());
        float size = name.getTextSize();
        sign.findViewById(R.id.btn_bigger).performClick();
        assertTrue(name.getTextSize() > size);
        sign.findViewById(R.id.btn_smaller).performClick();
        sign.findViewById(R.id.btn_smaller).performClick();
        assertTrue(name.getTextSize() < size);
    }
}
