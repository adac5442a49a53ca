/*
 * An AlertDialog showing its own layout of three dot images and a message text on a transparent
 * window background, with one fade animation applied to all the dots. A message given to a
 * constructor is shown once the views are bound in onCreate, and setMessage updates the same text
 * view afterwards. The animation is set in onCreate and again in onStart, so it is reapplied every
 * time the dialog is shown.
 */
package com.alritia.interactors;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritia.R;

/**
 * custom progress dialog box (with animated 3 dots)
 *
 */

public class Nutrition_CustomProgressDialog extends AlertDialog {

    private ImageView left;
    private ImageView center;
    private ImageView right;
    private TextView messageTextView;
    /**
     * Defaults to empty so that initProgress leaves the text view untouched when no message was
     * given.
     */
    private CharSequence message = "";
    private Context context;

    protected Nutrition_CustomProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    protected Nutrition_CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public Nutrition_CustomProgressDialog(Context context, CharSequence message) {
        super(context);
        this.context = context;
        this.message = message;
    }

    protected Nutrition_CustomProgressDialog(Context context, CharSequence message, int theme) {
        super(context, theme);
        this.context = context;
        this.message = message;
    }

    protected Nutrition_CustomProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nutrition_custom_progress_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        left = (ImageView) findViewById(R.id.left);
        center = (ImageView) findViewById(R.id.center);
        right = (ImageView) findViewById(R.id.right);
        messageTextView = (TextView) findViewById(R.id.progress_message);
        // Must run after the lookups above, because it writes to messageTextView and the dot
        // views.
        initProgress();
    }

    public void initProgress() {
        if (message != null && message.length() > 0) {
            messageTextView.setText(message);
        }
        animate();
    }

    /**
     * Loads R.anim.fade on each call and gives the same Animation instance to all three dots, so
     * they fade in step.
     */
    private void animate() {
        //Loading the animation
        Animation animation1 = AnimationUtils.loadAnimation(context, R.anim.fade);
        //Adding animation to the loaders
        left.setAnimation(animation1);
        center.setAnimation(animation1);
        right.setAnimation(animation1);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        // Null or empty messages leave the previous text. The view is looked up again, so this
        // needs onCreate to have set the content first.
        if (message != null && message.length() > 0) {
            TextView message_name = ((TextView) findViewById(R.id.progress_message));
            message_name.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the animation each time the dialog starts showing.
        animate();
    }

}
