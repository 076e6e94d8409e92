package keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.braralia.admpos.R;

/**
 * The "other way" of the face check: a dialog that shows the applicant's name and ID number and
 * asks for a credit card number and its reserved mobile number. The confirm button hands both to
 * the InputCallback; the dialog stays open until the caller dismisses it, so a refused check can be
 * corrected in place.
 */
public class PermissionFragment extends DialogFragment {

    /**
     * Empty rather than null, so the views show nothing until the setters run.
     */
    private String nameText = "";
    private String idText = "";
    private InputCallback callback;

    private TextView nameView;
    private TextView idView;
    private EditText cardNumberEdit;
    private EditText phoneEdit;

    public interface InputCallback {
        void onInputComplete(String cardNumber, String phoneNumber);
    }

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    /**
     * May be called before the dialog is shown; the text is applied when the view is created.
     */
    public void setNameText(String nameText) {
        this.nameText = nameText;
        if (nameView != null) {
            nameView.setText(nameText);
        }
    }

    public void setIdText(String idText) {
        this.idText = idText;
        if (idView != null) {
            idView.setText(idText);
        }
    }

    /**
     * Without a callback, the confirm button does nothing and the dialog stays open.
     */
    public void setCallback(InputCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Must run before the dialog gets its content, which is why it is done here and not in
            // onStart.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_card_phone_input, container, false);
        nameView = view.findViewById(R.id.inputNameText);
        idView = view.findViewById(R.id.inputIdText);
        cardNumberEdit = view.findViewById(R.id.inputCardNumberEdit);
        phoneEdit = view.findViewById(R.id.inputPhoneEdit);
        // Applies text set before the view existed.
        nameView.setText(nameText);
        idView.setText(idText);
        view.findViewById(R.id.inputCancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.inputConfirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "1234 5678 90" is passed as "1234567890"; trim then drops any other
                // whitespace at the ends.
                if (callback != null) {
                    // Spaces typed between digit groups are not part of the numbers.
                    callback.onInputComplete(cardNumberEdit.getText().toString().replace(" ", "").trim(),
                            phoneEdit.getText().toString().replace(" ", "").trim());
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Set after the dialog starts, since the window keeps the theme's size until then:
            // full width, content height.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
