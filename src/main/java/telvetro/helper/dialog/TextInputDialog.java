/*
 * Builds an alert dialog with a message line above a single text field. The constructors differ in
 * which of title, message, default text and hint they set. Each stores its values and then calls
 * init, which computes the dp factor and builds the layout, so the fields must be set before init.
 * With isFileName true, a watcher removes the characters \ / : * ? " < > | from the input and
 * shows a toast. getInputString reads the field's current text.
 */
package telvetro.helper.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalletix.compasslevel.R;

import telvetro.helper.toast.ToastManager;

public class TextInputDialog extends AlertDialog{
	private final String TAG = getClass().getSimpleName();
	
	private Context ctx;
	private EditText etInput;
	private TextView tvMsg;
	private String title;
	private String message;
	private String defaultInput;
	private String hint;
	/**
	 * Pixels per dp; the 5*dp padding is 10 px at a factor of 2.0.
	 */
	private float dp;
	/**
	 * Turns on the watcher that strips characters not allowed in file names.
	 */
	private boolean isFileName;
	
	public TextInputDialog(final Context ctx,String defaultInput, boolean isFileName) {
		super(ctx);
		this.ctx=ctx;
		this.defaultInput=defaultInput;
		this.isFileName = isFileName;
		init();
	}
	
	public TextInputDialog(final Context ctx, String title, String message,
			String defaultInput, String hint, boolean isFileName){
		super(ctx);
		this.ctx=ctx;
		this.title=title;
		this.message=message;
		this.defaultInput=defaultInput;
		this.hint = hint;
		this.isFileName = isFileName;
		init();
	}
	
	public TextInputDialog(final Context ctx, int titleResid, 
			int messageResid, String defaultInput, boolean isFileName){
		super(ctx);
		this.ctx = ctx;
		this.title =  ctx.getString(titleResid);
		this.message = ctx.getString(messageResid);
		this.defaultInput=defaultInput;
		this.isFileName = isFileName;
		init();
	}
	
	public TextInputDialog(final Context ctx, int messageResid,
			String defaultInput, boolean isFileName){
		super(ctx);
		this.ctx = ctx;
		this.message = ctx.getString(messageResid);
		this.defaultInput = defaultInput;
		this.isFileName = isFileName;
		init();
	}
	
	public TextInputDialog(final Context ctx, boolean isFileName){
		super(ctx);
		this.ctx = ctx;
		this.isFileName = isFileName;
		init();
	}
	private void init(){
		dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                                       ctx.getResources().getDisplayMetrics());
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setUp();
       
	}
	private void setUp(){
		
		tvMsg = new TextView(ctx);
		tvMsg.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		// Several constructors never set message, so it can be null here.
		tvMsg.setText(message);
		
		etInput = new EditText(ctx);
		etInput.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		if (defaultInput != null){
			etInput.setText(defaultInput);
			// The whole default text is selected, so the first keystroke replaces it.
			etInput.setSelection(0, defaultInput.length());
		}
		if (hint != null){
			etInput.setHint(hint);
		}
		
		LinearLayout ll = new LinearLayout(ctx);
		ll.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setPadding((int)(5*dp),(int)(5*dp),(int)(5*dp),(int)(5*dp));
		
		ll.addView(tvMsg);
		ll.addView(etInput);
		
		setView(ll);
		// Without a title, setTitle is never called and the dialog has no title set.
		if (title != null){
			setTitle(title);
		}
		
		//filter the String to avoid wrong chars in the file name
		if (isFileName){
			etInput.addTextChangedListener(new TextWatcher(){
				@Override
				public void afterTextChanged(Editable s) {
					// Example: typing ":" after "ab" gives "ab:", the toast shows, the text
					// becomes "ab" and the cursor moves to position 2.
					String temp = s.toString();
					if (temp.contains("\\") || temp.contains("/") ||
							temp.contains(":") || temp.contains("*") ||
							temp.contains("?") || temp.contains("\"") ||
							temp.contains("<") || temp.contains(">") ||
							temp.contains("|")){
						//contains an illegal character, drop it
						ToastManager.makeToast(ctx, R.string.toast_file_name_wrong_char,Toast.LENGTH_SHORT);
						// Every bad character is removed wherever it stands, so a paste or a
						// mid-text insert keeps the rest of the text.
						temp = temp.replaceAll("[\\\\/:*?\"<>|]", "");
						// setText fires this watcher again, which finds no bad character.
						etInput.setText(temp);
						etInput.setSelection(temp.length()); //move cursor to the end
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
					
				}
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
			});
		}
	}
	
	/**
	 * Returns the field's text after any filtering; an empty field gives an empty string.
	 */
	public String getInputString(){
		return etInput.getText().toString();
	}
	
	public void setInputHint(String s){
		etInput.setHint(s);
	}
	/**
	 * Replaces the message text after construction, including when no message was given at first.
	 */
	public void setMessage(String s){
		tvMsg.setText(s);
	}
}
