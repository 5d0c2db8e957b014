/*
 * Shows a full-screen dialog with the user's name, the device MAC and the account expiry date,
 * taking each value from the session first and falling back to stored preferences or to "-".
 * onCreate sets the style, onCreateView builds the view, and onStart sizes the window. The view is
 * filled once when it is created and does not update afterwards. Click and key events are handed
 * to listener objects that receive this fragment and a numeric code.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.example.unitv.R
import com.example.unitv.utils.MacAddress
import com.example.unitv.utils.Session
import series.DialogKeyListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class UserInfoDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.content_welcome_content, container, false)
        val btnFechar = view.findViewById<View>(R.id.row_category)
        val btnAdicionarAdulto = view.findViewById<Button>(R.id.btnUserInfo)
        val nome = view.findViewById<TextView>(R.id.btnGridLayout)
        val mac = view.findViewById<TextView>(R.id.btnCloseX)
        val vencimento = view.findViewById<TextView>(R.id.text_expiry)

        val ctx = requireContext()
        val prefs = ctx.getSharedPreferences("UnitVPrefs", Context.MODE_PRIVATE)

        val prefsUsername = prefs.getString("username", "") ?: ""
        val sessUsername = Session.userInfo?.getUsername()?.trim() ?: ""
        // The session name wins when it is non-empty after trimming. Otherwise the stored
        // "username" is used, which is not trimmed.
        val username = if (sessUsername.isNotEmpty()) sessUsername else prefsUsername

        // Any failure reading the MAC leaves the text empty, and it is later shown as "-".
        val macText = try {
            MacAddress.get(ctx)
        } catch (e: Exception) {
            ""
        }

        // exp_date pode vir em segundos ou em milissegundos
        val expTs: Long? = Session.userInfo?.getExp_date()
        var dataVencimento = ""
        if (expTs != null && expTs > 0) {
            // Values below 10,000,000,000 are taken as seconds and multiplied by 1000. For
            // example, 1700000000 becomes 1700000000000 ms, while 1700000000000 is kept as is.
            val msVal = if (expTs < 10_000_000_000L) expTs * 1000L else expTs
            try {
                val df = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
                dataVencimento = df.format(Date(msVal))
            } catch (e: Exception) {
                // ignore, deixa vazio
            }
        }

        // Each field falls back to "-" when its value ended up empty, so a missing session still
        // shows all three lines.
        nome.setText("Usuário: " + (if (username.isNotEmpty()) username else "-"))
        mac.setText("MAC: " + (if (macText.isNotEmpty()) macText else "-"))
        vencimento.setText("Vencimento: " + (if (dataVencimento.isNotEmpty()) dataVencimento else "-"))

        btnFechar.setOnClickListener(DialogClickListener(this, 0))
        btnAdicionarAdulto.setOnClickListener(DialogClickListener(this, 1))

        // The root view must be focusable and hold focus for its key listener to receive key
        // events.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        view.setOnKeyListener(DialogKeyListener(2, this))
        // This call runs last, so the button ends up focused even though the root requested focus
        // just before.
        btnAdicionarAdulto.requestFocus()
        return view
    }

    override fun onStart() {
        super.onStart()
        // MATCH_PARENT for both dimensions makes the dialog window fill the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Keeps the soft keyboard hidden when the dialog window appears.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar)
    }
}
