package ir.ellarix.classplus.classes;

import android.util.Patterns;
import android.widget.EditText;

public class Validate {

    /**
     * When false, the checks only return a result and never set an error on the field.
     */
    public static Boolean showerror = false;

    /**
     * Check Valid Empty edit text
     *
     * @param edittext Source edittext
     * @return true Field Valued
     */
    public static Boolean isValidEmpty(EditText edittext) {
        Boolean temp = true;
        // Only an empty field fails here, and whitespace counts as input.
        if (edittext.getText().length() <= 0) {
            if (showerror) {
                edittext.setError("فیلد را وارد کنید");
            }
            temp = false;
        }
        return temp;
    }

    /**
     * Check Valid Person Name
     *
     * @param edittext Source edittext
     * @return true if Valid Name
     */
    public static Boolean isValidPersonName(EditText edittext) {
        Boolean temp = true;
        // matches() needs the whole text to fit the pattern: letters and spaces only.
        if (!edittext.getText().toString().matches("[a-zA-Z ]+")) {
            if (showerror) {
                edittext.setError("نام را صحیح وارد کنید");
            }
            temp = false;
        }
        return temp;
    }

    /**
     * Check Valid Persian Name
     *
     * @param edittext Source edittext
     * @return True if Valid Name
     */
    public static Boolean isValidPersianPersonName(EditText edittext) {
        Boolean temp = true;
        if (!edittext.getText().toString().matches("[ا-ی ]+")) {
            if (showerror) {
                edittext.setError("نام را فارسی وارد کنید");
            }
            temp = false;
        }
        return temp;
    }

    /**
     * Check Valid email field
     *
     * @param edittext Source edittext
     * @return true if Valid email
     */
    public static Boolean isValidEmail(EditText edittext) {
        Boolean temp = true;
        if (!isEmailValid(edittext.getText())) {
            if (showerror) {
                edittext.setError("ایمیل را صحیح وارد کنید.");
            }
            temp = false;
        }
        return temp;
    }

    /**
     * Check Valid value for edit text
     *
     * @param edittext Source edit text
     * @param min Minimum value in edit text
     * @param max Maximum value in edit text
     * @return True if value is valid
     */
    public static Boolean isValidVlaue(EditText edittext, int min, int max) {
        Boolean temp = true;
        // An empty field passes, so pair this with isValidEmpty when a value is required.
        if (edittext.getText().length() > 0) {
            Integer temp2 = null;
            try {
                // Text that is not a number leaves temp2 null, and fails.
                temp2 = Integer.valueOf(edittext.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (temp2 == null || temp2 < min || temp2 > max) {
                if (showerror) {
                    edittext.setError("اعداد را بین" + min + "-" + max + "وارد کنید.");
                }
                temp = false;
            }
        }
        return temp;
    }

    /**
     * Check Valid Emails
     *
     * @param email Email Input
     * @return true or false if email is valid
     */
    public static boolean isEmailValid(CharSequence email) {
        // A null email throws inside matcher().
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
