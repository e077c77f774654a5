/*
 * Builds a full-screen translucent dialog around one EditText, set up from edit-box mode, flag and
 * return-type codes. The constructor turns those codes into an Android input type and IME options,
 * wires the editor-action and cancel listeners to Unity, and then calls UpdateLayoutParams. That
 * method can run again on the same dialog to move, resize and refill the field. EditBoxMessage
 * holds the placement arguments as one value object.
 */
package tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sy4399.ttlq.UnityUtils;

/**
 * A native text field over the game, on a transparent full-screen window. The finished text
 * reaches Unity as "FinishInput"; backing out sends "CanelInput".
 */
public class Cocos2dxEditBoxDialog extends Dialog {
	// Cocos2d-x's edit-box codes, as MainActivity passes them
	private static final int kEditBoxInputModeSingleLine = 6;
	private static final int kEditBoxInputFlagSensitive = 1;
	private static final int kKeyboardReturnTypeDefault = 0;

	private final EditText mInputEditText;

	public static class EditBoxMessage {
		public String content;
		public int maxLength;
		public int posx;
		public int posy;
		public int size;
		public int width;
		public int height;
		public int single;

		public EditBoxMessage(String content, int inputMode, int inputFlag, int returnType, int maxLength, int posx, int posy, int size, int width, int height, int single) {
			this.content = content;
			this.maxLength = maxLength;
			this.posx = posx;
			this.posy = posy;
			this.size = size;
			this.width = width;
			this.height = height;
			this.single = single;
		}
	}

	public Cocos2dxEditBoxDialog(Context context, String title, String content, int inputMode, int inputFlag, int returnType, int maxLength, int x, int y, int size, int width, int height, int single) {
		// The translucent full-screen theme keeps the game visible around the field.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		setTitle(title);
		mInputEditText = new EditText(context);
		int inputType = InputType.TYPE_CLASS_TEXT;
		// Any mode other than 6 adds the multi-line flag, though UpdateLayoutParams later sets the
		// final line mode from single.
		if (inputMode != kEditBoxInputModeSingleLine) {
			inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		}
		// Only the exact flag value 1 turns suggestions off; any other value leaves them on.
		if (inputFlag == kEditBoxInputFlagSensitive) {
			inputType |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
		}
		mInputEditText.setInputType(inputType);
		// With any other return type the IME keeps its default options.
		if (returnType == kKeyboardReturnTypeDefault) {
			mInputEditText.setImeOptions(EditorInfo.IME_ACTION_NONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		}
		mInputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter on a single line comes down and up: the text is sent once, on the way down.
				if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
					UnityUtils.call("FinishInput", v.getText().toString());
					// dismiss does not trigger the cancel listener, so finished input sends
					// FinishInput but not CanelInput.
					dismiss();
				}
				// Returning true consumes every action, the key-up half included, so the IME does
				// nothing further with it.
				return true;
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				UnityUtils.call("CanelInput", "");
			}
		});
		FrameLayout layout = new FrameLayout(context);
		layout.addView(mInputEditText);
		setContentView(layout);
		// The keyboard opens as soon as the window shows.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		UpdateLayoutParams(content, maxLength, x, y, size, width, height, single);
	}

	/** Places the field at (x, y), width by height, with text size in pixels and single-line when 1, and fills it. */
	public void UpdateLayoutParams(String content, int maxLength, int x, int y, int size, int width, int height, int single) {
		// This runs after setInputType, so single decides the final line mode: setSingleLine(true)
		// clears a multi-line flag set earlier, and false adds it.
		mInputEditText.setSingleLine(single == 1);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		params.leftMargin = x;
		params.topMargin = y;
		mInputEditText.setLayoutParams(params);
		mInputEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		// The new filter array replaces any earlier one; with maxLength 8, "typed more than eight"
		// is cut to "typed mo".
		mInputEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		mInputEditText.setText(content);
		// setText has already passed through the filter, so the caret goes to the end of the
		// possibly shortened text.
		mInputEditText.setSelection(mInputEditText.getText().length());
		// Focus on the field lets the always-visible keyboard type into it.
		mInputEditText.requestFocus();
	}
}
