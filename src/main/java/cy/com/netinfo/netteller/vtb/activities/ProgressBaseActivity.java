/*
 * Gives subclasses one reusable progress dialog and a network-error alert. showProgress creates
 * the dialog on first use and reuses it after that. hideProgress dismisses it only while it is
 * showing, so both can be called repeatedly and in any order.
 */
package cy.com.netinfo.netteller.vtb.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import cy.com.netinfo.netteler.vtb.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public abstract class ProgressBaseActivity extends AppCompatActivity {

    /**
     * Subclasses may set this to null; the next showProgress call then builds a fresh dialog.
     */
    protected ProgressDialog progressDialog;

    protected void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    protected void showProgress(String message) {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);

        if (message != null)
            progressDialog.setMessage(message);
        else
            progressDialog.setMessage(this.getString(R.string.loading));

        // Touching outside the dialog cannot dismiss it. The isShowing check stops show being
        // called again on a dialog that is already visible, while the message still updates.
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void showNetworkError() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.popup_title_network_error))
                .setMessage(getString(R.string.error_check_your_network_try_again))
                .setPositiveButton(getString(R.string.label_popup_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }
}
