/*
 * Builds the app's side menu and the two full-screen dialogs the menu opens. onCreateView inflates
 * the menu, finds nine icons, nine labels and nine entry rows, and gives each row a small listener
 * that holds this fragment. Each listener runs its action and then calls highlightMenuItem with
 * its entry number, so that one entry is drawn white. showLanguageDialog and showAppList build the
 * dialogs on demand and keep them in package fields so that their close listeners can dismiss
 * them. Both methods share the listView and inflater fields, so they need onCreateView to have
 * run. Picking a language is handled in onItemClick, which saves the choice, applies the locale
 * and restarts StartActivity.
 */
package com.allenor.degausslabs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenor.degausslabs.R;
import com.allenor.degausslabs.a.AppListAdapter;
import com.allenor.degausslabs.a.LanguageAdapter;
import com.allenor.degausslabs.app.DegaussLabsApplication;
import com.allenor.degausslabs.dialog.UpdateDialog;
import com.allenor.degausslabs.utils.AppData;
import com.allenor.degausslabs.utils.AppListLoader;
import com.allenor.degausslabs.utils.AppPreferences;
import com.allenor.degausslabs.utils.LabsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * The item-click callback serves only the language list, because the app list gets a separate
 * AppListItemClickListener.
 */
public final class LeftMenuFragment extends Fragment
        implements AdapterView.OnItemClickListener
{
    /**
     * Each showAppList call replaces this with a fresh, empty adapter that AppListLoader then
     * fills.
     */
    AppListAdapter appAdapter;
    private ImageView menuIcon1;
    private ImageView menuIcon2;
    private ImageView menuIcon3;
    private ImageView menuIcon4;
    private ImageView menuIcon5;
    private ImageView menuIcon6;
    private ImageView menuIcon7;
    private ImageView menuIcon8;
    private ImageView menuIcon9;
    private TextView menuLabel1;
    private TextView menuLabel2;
    private TextView menuLabel3;
    private TextView menuLabel4;
    private TextView menuLabel5;
    private TextView menuLabel6;
    private TextView menuLabel7;
    private TextView menuLabel8;
    private TextView menuLabel9;
    private RelativeLayout startMenuItem;
    private RelativeLayout settingsMenuItem;
    private RelativeLayout languageMenuItem;
    private RelativeLayout playerMenuItem;
    private RelativeLayout shopMenuItem;
    private RelativeLayout downloadMenuItem;
    private RelativeLayout infoMenuItem;
    private RelativeLayout shareMenuItem;
    /**
     * Both dialog fields stay null until showAppList or showLanguageDialog runs. Each call
     * overwrites its field with a new Dialog, so a close listener reaches only the latest one.
     */
    Dialog appListDialog;
    Dialog languageDialog;
    private RelativeLayout rateMenuItem;
    private View rootView;
    /**
     * Both dialogs share this field, so it holds the list of whichever dialog was shown last.
     */
    private ListView  listView;
    /**
     * Set from the activity in onCreateView and used later to inflate the dialog layouts.
     */
    private LayoutInflater inflater;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no parent, so this call does not apply the layout parameters of the
        // layout's root.
        this.rootView = inflater.inflate(R.layout.menu_left_frag, null);
        this.rootView.setBackgroundColor(Color.BLACK);

        this.menuIcon1 = ((ImageView)this.rootView.findViewById(R.id.imageView1));
        this.menuIcon2 = ((ImageView)this.rootView.findViewById(R.id.imageView2));
        this.menuIcon3 = ((ImageView)this.rootView.findViewById(R.id.imageView3));
        this.menuIcon4 = ((ImageView)this.rootView.findViewById(R.id.imageView4));
        this.menuIcon5 = ((ImageView)this.rootView.findViewById(R.id.imageView5));
        this.menuIcon6 = ((ImageView)this.rootView.findViewById(R.id.imageView6));
        this.menuIcon7 = ((ImageView)this.rootView.findViewById(R.id.imageView7));
        this.menuIcon8 = ((ImageView)this.rootView.findViewById(R.id.imageView8));
        this.menuIcon9 = ((ImageView)this.rootView.findViewById(R.id.imageView9));

        this.menuLabel1 = ((TextView)this.rootView.findViewById(R.id.textView1));
        this.menuLabel2 = ((TextView)this.rootView.findViewById(R.id.textView2));
        this.menuLabel3 = ((TextView)this.rootView.findViewById(R.id.textView3));
        this.menuLabel4 = ((TextView)this.rootView.findViewById(R.id.textView4));
        this.menuLabel5 = ((TextView)this.rootView.findViewById(R.id.textView5));
        this.menuLabel6 = ((TextView)this.rootView.findViewById(R.id.textView6));
        this.menuLabel7 = ((TextView)this.rootView.findViewById(R.id.textView7));
        this.menuLabel8 = ((TextView)this.rootView.findViewById(R.id.textView8));
        this.menuLabel9 = ((TextView)this.rootView.findViewById(R.id.textView9));

        this.startMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_start));
        this.settingsMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_settings));
        this.languageMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_language));
        this.playerMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_player));
        this.shopMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_shop));
        this.downloadMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_dl));
        this.infoMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_info));
        this.shareMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_share));
        this.rateMenuItem = ((RelativeLayout)this.rootView.findViewById(R.id.menu_rate));


        this.inflater = LayoutInflater.from(getActivity());

        // The entry numbers the listeners pass are: start 1, settings 2, language 3, player 4,
        // shop 5, download 6, info 7, share 8 and rate 9.
        this.startMenuItem.setOnClickListener(new MainMenuClickListener(this));
        this.settingsMenuItem.setOnClickListener(new SettingsMenuClickListener(this));
        this.languageMenuItem.setOnClickListener(new LanguageMenuClickListener(this));
        this.playerMenuItem.setOnClickListener(new AppListMenuClickListener(this));
        this.shopMenuItem.setOnClickListener(new ShopClickListener(this));
        this.downloadMenuItem.setOnClickListener(new WebsiteClickListener(this));
        this.infoMenuItem.setOnClickListener(new HelpClickListener(this));
        this.shareMenuItem.setOnClickListener(new ShareClickListener(this));
        // The rate row gets PhoneHelpClickListener, which opens the phone help page and highlights
        // entry 9.
        this.rateMenuItem.setOnClickListener(new PhoneHelpClickListener(this));

        return this.rootView;
    }

    /**
     * Resets all nine labels and icons, then highlights one entry. A number outside 1 to 9 leaves
     * every entry reset.
     */
    public final void highlightMenuItem(int menuNumber)
    {
        // Every label turns gray and every icon filter is cleared first, so a previous highlight
        // never survives the next call.
        this.menuLabel1.setTextColor(Color.GRAY);
        this.menuLabel2.setTextColor(Color.GRAY);
        this.menuLabel3.setTextColor(Color.GRAY);
        this.menuLabel4.setTextColor(Color.GRAY);
        this.menuLabel5.setTextColor(Color.GRAY);
        this.menuLabel6.setTextColor(Color.GRAY);
        this.menuLabel7.setTextColor(Color.GRAY);
        this.menuLabel8.setTextColor(Color.GRAY);
        this.menuLabel9.setTextColor(Color.GRAY);
        this.menuIcon1.clearColorFilter();
        this.menuIcon2.clearColorFilter();
        this.menuIcon3.clearColorFilter();
        this.menuIcon4.clearColorFilter();
        this.menuIcon5.clearColorFilter();
        this.menuIcon6.clearColorFilter();
        this.menuIcon7.clearColorFilter();
        this.menuIcon8.clearColorFilter();
        this.menuIcon9.clearColorFilter();

        // Example: highlightMenuItem(4) turns menuIcon4 and menuLabel4 white and leaves the other
        // eight gray and unfiltered.
        if (1 == menuNumber)
        {
            this.menuIcon1.setColorFilter(Color.WHITE);
            this.menuLabel1.setTextColor(Color.WHITE);
        } else if (2 == menuNumber) {
            this.menuIcon2.setColorFilter(Color.WHITE);
            this.menuLabel2.setTextColor(Color.WHITE);
        } else if (3 == menuNumber) {
            this.menuIcon3.setColorFilter(Color.WHITE);
            this.menuLabel3.setTextColor(Color.WHITE);
        } else if (4 == menuNumber) {
            this.menuIcon4.setColorFilter(Color.WHITE);
            this.menuLabel4.setTextColor(Color.WHITE);
        } else if (5 == menuNumber) {
            this.menuIcon5.setColorFilter(Color.WHITE);
            this.menuLabel5.setTextColor(Color.WHITE);
        } else if (6 == menuNumber) {
            this.menuIcon6.setColorFilter(Color.WHITE);
            this.menuLabel6.setTextColor(Color.WHITE);
        } else if (7 == menuNumber) {
            this.menuIcon7.setColorFilter(Color.WHITE);
            this.menuLabel7.setTextColor(Color.WHITE);
        } else if (8 == menuNumber) {
            this.menuIcon8.setColorFilter(Color.WHITE);
            this.menuLabel8.setTextColor(Color.WHITE);
        } else if (9 == menuNumber) {
            this.menuIcon9.setColorFilter(Color.WHITE);
            this.menuLabel9.setTextColor(Color.WHITE);
        }
    }

    /**
     * The languages list only fills the adapter. onItemClick reads AppData.getLanguages() again by
     * position, so the list passed here must be in the same order.
     */
    public final void showLanguageDialog(ArrayList<HashMap<String, Object>> languages)
    {
        View langView = this.inflater.inflate(R.layout.language_list, null);
        int selectedLanguage = AppPreferences.getLanguageSelect(getActivity());
        // A stored value of -1 is mapped to 0, so the adapter marks the first language.
        if (selectedLanguage == -1) {
            selectedLanguage = 0;
        }
        this.listView = ((ListView)langView.findViewById(R.id.language_list));
        // Taps on a language row are handled by this fragment's onItemClick.
        this.listView.setOnItemClickListener(this);
        LanguageAdapter langAdapter = new LanguageAdapter(getActivity(), languages, selectedLanguage);

        this.listView.setAdapter(langAdapter);
        // Each call creates a new full-screen Dialog and replaces the reference that
        // LanguageDialogCloseListener dismisses.
        this.languageDialog = new Dialog(getActivity(), R.style.dialog_full);
        this.languageDialog.setContentView(langView);
        this.languageDialog.show();

        ImageView closeView = (ImageView)langView.findViewById(R.id.im_sildlist_show);
        Button backButton = (Button)langView.findViewById(R.id.back_button_slide);
        // The close icon only dismisses the dialog, while the back button restarts StartActivity
        // without saving anything.
        closeView.setOnClickListener(new LanguageDialogCloseListener(this));
        backButton.setOnClickListener(new LanguageRestartClickListener(this));
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.languageDialog.dismiss();

        // Example: position 2 reads the third map. Its "language" value becomes the static
        // languageCode, and its "locale" value, cast to Locale, is applied. A null "language"
        // value throws here.
        DegaussLabsApplication.languageCode = AppData.getLanguages().get(position).get("language").toString();
        final Locale toLocale = (Locale)AppData.getLanguages().get(position).get("locale");
        // The saved index is what showLanguageDialog reads back as the selected entry the next
        // time it runs.
        AppPreferences.setLanguageSelect(getActivity(), position);
        LabsUtils.setAppLocale(DegaussLabsApplication.languageCode, toLocale, getActivity());
        // A new StartActivity is started and the current one is finished, so every screen is built
        // again after the locale change.
        Intent intent = new Intent(getActivity(), StartActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    public final void showAppList()
    {
        // The dialog is shown at once with an empty adapter, and rows appear as AppListLoader
        // fills it.
        View appView = this.inflater.inflate(R.layout.app_list, null);
        this.listView = ((ListView)appView.findViewById(R.id.app_list));
        this.listView.setOnItemClickListener(new AppListItemClickListener(this));
        this.appAdapter = new AppListAdapter(getActivity());
        this.listView.setAdapter(this.appAdapter);
        // The loader receives the activity and this adapter, and it is started with one
        // empty-string argument.
        new AppListLoader(getActivity(), this.appAdapter).execute(new String[] { "" });
        this.appListDialog = new Dialog(getActivity(), R.style.dialog_full);
        this.appListDialog.setContentView(appView);
        this.appListDialog.show();

        ImageView closeView = (ImageView)appView.findViewById(R.id.im_sildlist_show);
        Button backButton = (Button)appView.findViewById(R.id.back_button_slide);
        // The close icon only dismisses the dialog, while the back button starts a new
        // StartActivity and finishes this one.
        closeView.setOnClickListener(new AppListCloseListener(this));
        backButton.setOnClickListener(new AppListRestartClickListener(this));
    }

    /**
     * Builds and shows a new cancelable UpdateDialog on every call.
     */
    public final void versionClick(View view)
    {
        UpdateDialog updateDialog = new UpdateDialog(getActivity());
        updateDialog.setCancelable(true);
        updateDialog.show();
    }
}
