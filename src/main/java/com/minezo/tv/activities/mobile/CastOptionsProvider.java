package com.minezo.tv.activities.mobile;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.cast.e_2;

import g7.i_2;

import h7.c_2;
import h7.d0_2;
import h7.e0_2;
import h7.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import l7.a_2;

public class CastOptionsProvider implements f_2 {
    @Override
    public c_2 getCastOptions(Context context) {
        i_2 launchOptions = new i_2();
        launchOptions.q = true;

        ArrayList namespaces = new ArrayList<>();

        // Locale values are read here but not used further
        Locale locale = Locale.getDefault();
        Pattern variantPattern = a_2.a;
        locale.getLanguage();
        TextUtils.isEmpty(locale.getCountry());
        TextUtils.isEmpty(locale.getVariant());

        i7.a_2 castMediaOptions = c_2.G;
        if (castMediaOptions == null) {
            throw new NullPointerException("use Optional.orNull() instead of Optional.or(null)");
        }

        return new c_2(
                "CC1AD845",  // ID application de réception Chromecast
                namespaces,
                false,
                launchOptions,
                true,
                castMediaOptions,
                true,
                0.05f,
                false,
                false,
                false,
                new ArrayList<>(),
                true,
                false,
                c_2.E,
                c_2.F
        );
    }


    @Override
    public List<e_2> getAdditionalSessionProviders(Context context) {
        return null;
    }
}
