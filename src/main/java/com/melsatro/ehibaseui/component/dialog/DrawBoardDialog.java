/*
 * A dialog fragment holding a drawing board with clear, cancel and confirm controls.
 * onCreateDialog resolves the listener, inflates the layout and lets initView bind the views and
 * clicks. onClick routes the two buttons by id. isDrew and getBaseBitmap read the board, so they
 * need onCreateDialog to have run first, because drawBoard is set in initView.
 */
package com.melsatro.ehibaseui.component.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.melsatro.ehibaseui.R;
import com.melsatro.ehibaseui.component.EhiBaseTextView;
import com.melsatro.ehibaseui.component.EhiDrawingBoard;

import java.io.Serializable;

public class DrawBoardDialog extends EhiBaseDialog implements View.OnClickListener {
    public static final String DIALOG_ON_CLICK_TAG = "dialogOnClick";
    public static final int BTN_CANCEL_ID = R.id.btn_cancel;
    public static final int BTN_CONFIRM_ID = R.id.btn_confirm;

    private DrawBoardDialogOnclick dialogOnClick;

    private EhiBaseTextView tvCleanDrawBoard;
    private EhiDrawingBoard drawBoard;
    private Button btnCancel;
    private Button btnConfirm;

    public static DrawBoardDialog newInstance(DrawBoardDialogOnclick dialogOnclick) {
        Bundle args = new Bundle();
        DrawBoardDialog fragment = new DrawBoardDialog();
        fragment.dialogOnClick = dialogOnclick;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_with_drawboard, null);
        Bundle bundle = getArguments();

        // An argument entry under DIALOG_ON_CLICK_TAG replaces the listener from newInstance, even
        // when that entry holds null.
        if (bundle.containsKey(DIALOG_ON_CLICK_TAG)) {
            dialogOnClick = (DrawBoardDialogOnclick) bundle.getSerializable(DIALOG_ON_CLICK_TAG);
        }
        dismissIfRecreatedWithout(savedInstanceState, dialogOnClick);
        builder.setView(v);
        initView(v);

        return builder.create();
    }

    private void initView(@NonNull View v) {
        tvCleanDrawBoard = (EhiBaseTextView) v.findViewById(R.id.tv_clean_draw_board);
        drawBoard = (EhiDrawingBoard) v.findViewById(R.id.draw_board);
        btnCancel = (Button) v.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) v.findViewById(R.id.btn_confirm);

        tvCleanDrawBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawBoard.clearCanvas();
            }
        });

        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(@NonNull View v) {
        // Cancel clears the drawing before closing. Confirm calls the listener before dismiss, so
        // the listener can still read isDrew and getBaseBitmap from the board.
        if (v.getId() == BTN_CANCEL_ID) {
            drawBoard.clearCanvas();
            dismiss();
        } else if (v.getId() == BTN_CONFIRM_ID) {
            if (dialogOnClick != null) {
                dialogOnClick.onClick(v);
            }
            dismiss();
        }
    }

    public boolean isDrew() {
        return drawBoard.isDrew();
    }

    public Bitmap getBaseBitmap() {
        return drawBoard.getBaseBitmap();
    }

    /**
     * Extends Serializable so that an implementation can be stored in the argument Bundle.
     */
    public interface DrawBoardDialogOnclick extends View.OnClickListener, Serializable {
    }
}
