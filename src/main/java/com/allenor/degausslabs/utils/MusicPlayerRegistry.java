package com.allenor.degausslabs.utils;

import java.util.ArrayList;

/**
 * Fixed list of package names that LabsUtils treats as music players. getKnownMusicPackages
 * returns them in this order.
 */
public final class MusicPlayerRegistry {

	/**
	 * Package names of known music players.
	 */
	public static final ArrayList<String> musicPlayerPackages;

	static {
		musicPlayerPackages = new ArrayList<>();
		// Listed so the dialer can be picked as the target app; launchMusicPlayer opens
		// ACTION_DIAL for it.
		musicPlayerPackages.add("com.android.phone");
		musicPlayerPackages.add("com.pandora.android"); 	//Pandora
		musicPlayerPackages.add("com.spotify.mobile.android.ui"); //Spotify
		musicPlayerPackages.add("com.spotify.music");
		musicPlayerPackages.add("com.soundcloud.android"); 	// SoundCloud
		musicPlayerPackages.add("deezer.android.app"); 		// Deezer
		musicPlayerPackages.add("tunein.player"); 			//TuneIn Radio
		musicPlayerPackages.add("com.rdio.android.ui"); 	//Rdio
		musicPlayerPackages.add("com.grooveshark.android.v1");
		musicPlayerPackages.add("com.aspiro.wamp");
		musicPlayerPackages.add("com.maxmpz.audioplayer");
		musicPlayerPackages.add("com.nullsoft.winamp"); 	//Winamp
		musicPlayerPackages.add("com.amazon.mp3");			//Amazon
		musicPlayerPackages.add("com.mixzing.basic");		//MixZing
		musicPlayerPackages.add("com.google.android.music");//Google Play Music
		musicPlayerPackages.add("com.tbig.playerpror");
		musicPlayerPackages.add("com.mrgreensoft.nrg.player");
		musicPlayerPackages.add("com.sonyericsson.music.playbackservice");
		musicPlayerPackages.add("com.sonyericsson.music");
		musicPlayerPackages.add("com.sec.android.app.music");
		musicPlayerPackages.add("com.lge.music");
		musicPlayerPackages.add("com.android.mediacenter");
		musicPlayerPackages.add("com.miui.player");        //MIUI music player
		musicPlayerPackages.add("com.aspiro.wamp.player");
		musicPlayerPackages.add("com.aspiro.tidal");
		musicPlayerPackages.add("com.andrew.apollo");
		musicPlayerPackages.add("com.andrew.apollo.play");
		musicPlayerPackages.add("com.oppo.music");			//Oppo music player
		musicPlayerPackages.add("com.android.music");		//安卓系统的媒体播放器
		musicPlayerPackages.add("com.google.android.youtube");	//YouTube
	}

	/**
	 * Returns whether the package is a known music player.
	 *
	 * @param packageName the package name
	 * @return true if the package is in the list
	 */
	public static boolean isMusicPlayerPackage(final String packageName) {
		// Exact, case-sensitive linear match; null and unlisted names give false.
		return MusicPlayerRegistry.musicPlayerPackages.contains(packageName);
	}
}
