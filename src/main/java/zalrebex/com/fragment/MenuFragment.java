/*
 * Builds a menu screen of contact links and navigation entries. Each icon or row in the inflated
 * layout gets a click listener that either starts an external intent (web page, map, dialer, mail
 * chooser or messaging app) or opens one of the app's own activities. All listeners are attached
 * once in onCreateView. The only state they share is the cached activity and the login overlay,
 * which the close icon hides. Every external launch except the map and terms links sits in a
 * try/catch, so a missing handler app is caught there instead of propagating out of the click.
 */
package zalrebex.com.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.zalrebex.copaatahualpa.R;

import zalrebex.com.ligabarrial.DocumentosActivity;
import zalrebex.com.ligabarrial.EquiposActivity;
import zalrebex.com.ligabarrial.NotificacionActivity;

public class MenuFragment extends Fragment{
    /**
     * The first four icons and the close icon hold the league's contact actions; the ones ending
     * in Ingeniendo are bound to a separate contact block in the layout.
     */
    ImageView imageViewCerrar,imageViewGps, imageViewFace, imageViewMail,
            imageViewTelefono, facebookIngeniendo, telefonoIngeniendo,emailIngeniendo,webIngeniendo;

    ConstraintLayout constraintLayoutLogin;
    LinearLayout linearLayoutConfiguracion, linearLayoutNotificacion,
            linearLayoutDocumentos, linearLayoutLogin,linearLayoutTerminos;
    Activity activity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu,container,false);

        imageViewFace = (ImageView)view.findViewById(R.id.imageViewFaceLiga);
        imageViewGps = (ImageView)view.findViewById(R.id.imageViewGpsLiga);
        imageViewTelefono = (ImageView)view.findViewById(R.id.imageViewTelefonoLiga);
        imageViewMail = (ImageView)view.findViewById(R.id.imageViewMailLiga);
        imageViewCerrar = (ImageView)view.findViewById(R.id.imageViewCerrar);

        facebookIngeniendo = (ImageView)view.findViewById(R.id.imageViewFaceZalrebex);
        telefonoIngeniendo = (ImageView)view.findViewById(R.id.imageViewTelefonoZalrebex);
        emailIngeniendo = (ImageView)view.findViewById(R.id.imageViewMailZalrebex);
        webIngeniendo = (ImageView)view.findViewById(R.id.imageViewWebZalrebex);

        linearLayoutConfiguracion = (LinearLayout)view.findViewById(R.id.linearLayoutConfiguracion);
        linearLayoutNotificacion = (LinearLayout)view.findViewById(R.id.linearLayoutNotificacion);
        linearLayoutDocumentos = (LinearLayout)view.findViewById(R.id.linearLayoutDocumentos);
        linearLayoutTerminos = (LinearLayout)view.findViewById(R.id.linearLayoutTerminos);
        constraintLayoutLogin=(ConstraintLayout)view.findViewById(R.id.loginLayout);
        // The activity is cached because the terms listener passes it to the custom tab launcher
        // later, at click time.
        activity=getActivity();

        imageViewFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // startActivity throws ActivityNotFoundException when no installed app handles
                    // the intent; the catch only logs the message.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-league-page/"));
                    startActivity(i);
                }catch (Exception e){
                    System.out.println("error face: "+e.getMessage());
                }
            }
        });

        imageViewGps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uriMapa="https://www.google.com/maps/place/Example+Field/@0.0,0.0,15z";
                Intent navegacion = new Intent(Intent.ACTION_VIEW, Uri.parse(uriMapa));
                // Setting the package restricts the intent to that single maps app instead of
                // letting the system offer any browser.
                navegacion.setPackage("com.google.android.apps.maps");
                startActivity(navegacion);
            }
        });

        imageViewTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentTelefono = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0990000000"));
                    // ACTION_DIAL only pre-fills the number in the dialer, so it needs no call
                    // permission; NEW_TASK starts the dialer in its own task.
                    intentTelefono.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentTelefono);
                }catch (Exception e){
                    System.out.println("error tel: "+e.getMessage());
                }
            }
        });

        imageViewMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentMail = new Intent(Intent.ACTION_SENDTO);
                    // SENDTO with a mailto URI limits the handlers to mail apps, and the chooser
                    // lists them with an empty title.
                    intentMail.setData(Uri.parse("mailto: liga@league.example"));
                    startActivity(Intent.createChooser(intentMail,""));
                }catch (Exception e){
                    System.out.println("error mail: "+e.getMessage());
                }
            }
        });

        facebookIngeniendo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // The app-specific URI is tried first; if no app resolves it, startActivity
                    // throws and the catch opens the web page instead.
                    Intent intentFace=new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/0000000000000000"));
                    startActivity(intentFace);
                }catch (Exception e){
                    Intent intentFace=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-developer"));
                    startActivity(intentFace);
                }
            }
        });

        emailIngeniendo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intentMail = new Intent(Intent.ACTION_SENDTO);
                    intentMail.setData(Uri.parse("mailto: soporte@developer.example"));
                    startActivity(Intent.createChooser(intentMail,""));
                }catch (Exception e){}
            }
        });

        telefonoIngeniendo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    // An explicit component opens the messaging app's conversation screen directly
                    // instead of letting the system pick an app.
                    i.setComponent(new ComponentName("com.whatsapp",
                            "com.whatsapp.Conversation"));
                    String url = "593990000000";
                    // stripSeparators removes spaces, dashes and parentheses, and the suffix added
                    // next turns the digits into the chat id passed as the jid extra.
                    url = PhoneNumberUtils.stripSeparators(url);
                    url = url + "@s.whatsapp.net";
                    i.putExtra("jid", url);
                    startActivity(i);
                }catch (Exception e){}
            }
        });

        webIngeniendo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browse = new Intent(Intent.ACTION_VIEW);
                    browse.setData(Uri.parse("https://www.developer.example"));
                    startActivity(browse);
                }catch (Exception e){}
            }
        });

        imageViewCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This only hides the overlay; nothing in this class makes it visible again.
                constraintLayoutLogin.setVisibility(View.GONE);
            }
        });

        linearLayoutConfiguracion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The three row entries open activities of this app, using the host activity as
                // context while the fragment is attached.
                Intent i=new Intent(getActivity(), EquiposActivity.class);
                startActivity(i);
            }
        });

        linearLayoutNotificacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), NotificacionActivity.class);
                startActivity(i);
            }
        });

        linearLayoutDocumentos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(getActivity(), DocumentosActivity.class);
                startActivity(i);
            }
        });

        linearLayoutTerminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The terms page is built from the principal base URL in resources and opened in a
                // Custom Tab rather than a separate browser app.
                String uri=getResources().getString(R.string.principal)+"condiciones.html";
                CustomTabsIntent customTabsIntent=new CustomTabsIntent.Builder().build();
                customTabsIntent.launchUrl(activity, Uri.parse(uri));
            }
        });

        return view;
    }
}
