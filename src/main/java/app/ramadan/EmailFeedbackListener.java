/*
 * Sends the feedback form from a dialog as an email: the three inputs become the recipient,
 * subject and body of a send intent, an email app is picked through a chooser, and the dialog
 * closes whether or not one exists.
 */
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

public final class EmailFeedbackListener implements View.OnClickListener {
	public final EditText emailInput;
	public final EditText subjectInput;
	public final EditText bodyInput;
	public final Context context;
	public final Dialog dialog;

	public EmailFeedbackListener(EditText emailInput, EditText subjectInput, EditText bodyInput, ActivityMain activity, Dialog dialog) {
		this.emailInput = emailInput;
		this.subjectInput = subjectInput;
		this.bodyInput = bodyInput;
		context = activity;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		String email = emailInput.getText().toString();
		String subject = subjectInput.getText().toString();
		String body = bodyInput.getText().toString();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		// After a blank line, the body gets a signature line with the app's full name and version.
		intent.putExtra(Intent.EXTRA_TEXT, body + "\n\n-" + context.getResources().getString(R.string.app_full_name) + " " + "1.6.0");
		// Asks the chooser for email-capable apps.
		intent.setType("message/rfc822");
		try {context.startActivity(Intent.createChooser(intent, "Choose an Email client :"));}
		catch (ActivityNotFoundException notFound) {
		    emailInput.setText(email);
		    subjectInput.setText(subject);
		    bodyInput.setText(body + "\n\n-" + context.getResources().getString(R.string.app_full_name) + " " + "1.6.0");
		    Toast.makeText(context, "No email client installed.", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
