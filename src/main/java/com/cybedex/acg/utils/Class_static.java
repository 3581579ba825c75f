/*
 * Groups fixed values that other code reads by static reference: a preferences name, JSON field
 * names, feature tag strings, Android permission request codes and one activity result code. The
 * class has no methods and nothing here reads or changes the values.
 */
package com.cybedex.acg.utils;

public class Class_static {

	//Shared Preferences pour l'appli
	public static String TAG_APP_PREF = "MMS_PREF";
	// Json Tag
	public static String TAG_TABLE_FORCE_UPDATE = "FORCE_UPDATE";
	/**
	 * Like every String tag in this class, this field is public static but not final, so an
	 * assignment anywhere changes the value for every later reader.
	 */
	public static String TAG_TABLE_VERSION_NUMBER = "VERSION_NUMBER";
	public static String TAG_TABLE_URL = "URL";
	public static String TAG_TABLE_ACTIVE = "ACTIVE";
	public static String TAG_TABLE_LOGIN = "LOGIN";
	public static String TAG_TABLE_NOM = "NOM";
	public static String TAG_TABLE_PRENOM = "PRENOM";
	public static String TAG_TABLE_USER_ID = "USER_ID";
	public static String TAG_TABLE_ENTREPRISE_ID = "ENTREPRISE_ID";
	public static String TAG_TABLE_FORMULAIRE_PROSPECT_NAME = "FORMULAIRE_PROSPECT_NAME";
	public static String TAG_TABLE_FORMULAIRE_PROSPECT_ID = "FORMULAIRE_PROSPECT_ID";
	public static String TAG_TABLE_PROFIL_FORMULAIRE_SOLDIERS_NAME = "PROFIL_FORMULAIRE_SOLDIERS_NAME";
	public static String TAG_TABLE_PROFIL_FORMULAIRE_SOLDIERS_ID = "PROFIL_FORMULAIRE_SOLDIERS_ID";
	public static String TAG_TABLE_TEMPLATE_PROSPECTION_FDV_ID = "TEMPLATE_PROSPECTION_FDV_ID";
	public static String TAG_TABLE_TEMPLATE_PROSPECTION_FDV_NAME = "TEMPLATE_PROSPECTION_FDV_NAME";
	public static String TAG_TABLE_OBJET_PROSPECTION = "OBJET_PROSPECTION";
	public static String TAG_TABLE_FORMULAIRE_DATA_VERSION = "FORMULAIRE_DATA_VERSION";
	public static String TAG_TABLE_FORMULAIRE_DATA = "FORMULAIRE_DATA";

	public static String TAG_SUCCESS = "success";

	// Tag fonctionnalite
	public static String TAG_INFOS_APP = "infos_app";
	public static String TAG_INFOS_USER = "infos_user";
	public static String TAG_MODIFY_FC = "modify_fc";
	public static String TAG_NEW_FC = "new_fc";
	public static String TAG_NEW_FORMULAIRE = "new_formulaire";
	public static String TAG_NEW_OFFRE_PRODUIT = "new_offre_produit";
	public static String TAG_NEW_QUARTIER_BY_VILLE = "new_quartier_by_ville";
	/**
	 * These two keys are lowercase, unlike the upper-case table tags above, and JSON lookups must
	 * match case exactly.
	 */
	public static String TAG_DATA = "data";
	public static String TAG_ID = "id";

	// Request code for permissions
	public final static int CAMERA_REQUEST = 1900; // CAMERA
	/**
	 * The five request codes are distinct, with 1904 placed out of numeric order, so a permission
	 * result can be traced to its request; any new code must stay unique.
	 */
	public final static int RECORD_AUDIO_REQUEST = 1901; // MICROPHONE
	public final static int ACCESS_FINE_LOCATION_REQUEST = 1904; // GPS
	public final static int READ_PHONE_STATE_REQUEST = 1902; // PHONE INFOS
	public final static int WRITE_EXTERNAL_STORAGE_REQUEST = 1903; // STOCKAGE
	// Code qui renvoie sur l'actvite courant selon les actions qui emmene à
	// verifier
	public final static int CAPTURE_ACTIVITY_RESULT_OCR_MRZ = 9901;

}
