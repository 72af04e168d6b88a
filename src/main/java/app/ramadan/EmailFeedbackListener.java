package app.ramadan;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dranevan.android.ramadancalendar.ActivityMain;
import com.dranevan.android.ramadancalendar.R;

/**
 * Sends the feedback dialog's address, subject and body through an email app chooser.
 */
public final class EmailFeedbackListener implements View.OnClickListener {
	public final EditText emailInput;
	public final EditText subjectInput;
	public final EditText bodyInput;
	public final Context context;
	public final Dialog dialog;

	public EmailFeedbackListener(EditText paramEditText1, EditText paramEditText2, EditText paramEditText3, ActivityMain paramActivityMain, Dialog paramDialog) {
		emailInput = paramEditText1;
		subjectInput = paramEditText2;
		bodyInput = paramEditText3;
		context = paramActivityMain;
		dialog = paramDialog;
	}

	public void onClick(View paramView) {
		String str1 = emailInput.getText().toString();
		String str2 = subjectInput.getText().toString();
		String str3 = bodyInput.getText().toString();
		Intent localIntent = new Intent("android.intent.action.SEND");
		// EXTRA_EMAIL takes an array of addresses, even for a single recipient.
		localIntent.putExtra("android.intent.extra.EMAIL", new String[] { str1 });
		localIntent.putExtra("android.intent.extra.SUBJECT", str2);
		localIntent.putExtra("android.intent.extra.TEXT", str3 + "\n\n-" + context.getResources().getString(R.string.app_full_name) + " " + "1.6.0");
		// The message/rfc822 type limits the chooser to apps that handle email.
		localIntent.setType("message/rfc822");
		try {context.startActivity(Intent.createChooser(localIntent, "Choose an Email client :"));}
		catch (ActivityNotFoundException localActivityNotFoundException) {
		    emailInput.setText(str1);
		    subjectInput.setText(str2);
		    bodyInput.setText(str3 + "\n\n-" + context.getResources().getString(R.string.app_full_name) + " " + "1.6.0");
		    Toast.makeText(context, "No email client installed.",0).show();
		}
		dialog.dismiss();
	}
}
