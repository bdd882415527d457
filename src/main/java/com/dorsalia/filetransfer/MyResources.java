/*
 * Keeps the app's ad and in-app-offer settings in step with a Firebase Realtime Database node, and
 * decides when a screen shows an interstitial. setQueryFireTime checks how long ago the last
 * refresh ran and, when one is due, calls setAdsFlagsUsingParseFirebase. That method registers a
 * single value listener on "results". Each data change rebuilds adList and passes it to
 * setAdsFlagsUsingParse, which writes every entry into AppSettings by its numeric id. A screen
 * calls adsDisplayFlag with its stored counters, and after a show setCounter resets that screen's
 * counter. Every member is static, so all of them share settings and adList.
 */
package com.dorsalia.filetransfer;

import android.content.Context;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MyResources {

    /**
     * Reassigned from the given Context by adsDisplayFlag, setQueryFireTime and
     * setAdsFlagsUsingParse. setCounter reads it without assigning it, so one of those methods
     * must run first or setCounter meets a null.
     */
    static  AppSettings settings;
    /**
     * Starts true. NfcActivity's onStart calls setQueryFireTime only while this is true and then
     * clears it, so from there the check runs once per process.
     */
    public static boolean activity=true;

    //onlyOnce :- that ads will be shown only once or not

    public  static  void  adsDisplayFlag(boolean interstitial,int interstitial_counter_app,int interstitial_counter_parse,int init_interstitial_app,int init_interstitial_parse,boolean onlyOnce,Context context,int act_id)
    {settings= AppSettings.getSettings(context);
        // An interstitial needs the remote flag on and a launch count (init_interstitial_app) at
        // least the remote threshold (init_interstitial_parse). A counter of exactly 1000 then
        // takes the first branch, and any other counter at or above counter_parse takes the
        // second. The ad is shown only when FileTransferMain.interstitialAd exists and is loaded.
        // Otherwise nothing is reset, and the next call tries again.
        Log.e("ads ","display ads method"+interstitial+"   "+interstitial_counter_app+"   "+interstitial_counter_parse+"   "+init_interstitial_parse+"    "+init_interstitial_app+"  " +onlyOnce);


        // At exactly 1000 this branch wins even when onlyOnce is false, and then nothing is shown,
        // because the else-if below is never tried.
        if(interstitial && interstitial_counter_app==1000  && init_interstitial_app>=init_interstitial_parse )
        {
            if(onlyOnce)
           {
                    if(FileTransferMain.interstitialAd!=null)
                        if(FileTransferMain.interstitialAd.isLoaded())
                        {
                            FileTransferMain.interstitialAd.show();

                            // Passing act_id itself, an even id such as 124, resets the counter to
                            // -1 and stores only-once as false.
                            setCounter(act_id);


                        }
            }

        }

        else if(interstitial && interstitial_counter_app>=interstitial_counter_parse && init_interstitial_app>=init_interstitial_parse)
        {
            if(FileTransferMain.interstitialAd!=null)
                if(FileTransferMain.interstitialAd.isLoaded()) {
                    FileTransferMain.interstitialAd.show();
                    // act_id - 1 is the odd id of the same screen: NfcActivity's 124 becomes
                    // setCounter(123), which resets its counter to -1 and stores only-once as
                    // true. Example: counter_app 3, counter_parse 3, init_app 5 and init_parse 2
                    // land here and show the ad.
                    setCounter(act_id - 1);
                }



        }
    }




    /**
     * Ids 101 to 126 come in pairs, one pair per screen. Both ids of a pair reset that screen's
     * interstitial counter to -1; the odd id stores only-once as true and the even id stores it as
     * false. Any other id changes nothing.
     */
    public  static  void  setCounter(int id)
    {
        switch (id) {
            case 101:
                settings.set_FileTransferMain_interstitial_counter_app(-1);
                settings.set_FileTransferMain_init_interstitial_app_only_once(true);
                break;
            case 102:
                settings.set_FileTransferMain_interstitial_counter_app(-1);
                settings.set_FileTransferMain_init_interstitial_app_only_once(false);
                break;

            case 103:
                settings.set_NavigationActivity_interstitial_counter_app(-1);
                settings.set_NavigationActivity_init_interstitial_app_only_once(true);
                break;
            case 104:
                settings.set_NavigationActivity_interstitial_counter_app(-1);
                settings.set_NavigationActivity_init_interstitial_app_only_once(false);
                break;

            case 105:
                settings.set_PhotoClick_interstitial_counter_app(-1);
                settings.set_PhotoClick_init_interstitial_app_only_once(true);
                break;
            case 106:
                settings.set_PhotoClick_interstitial_counter_app(-1);
                settings.set_PhotoClick_init_interstitial_app_only_once(false);
                break;

            case 107:
                settings.set_VideoClick_interstitial_counter_app(-1);
                settings.set_VideoClick_init_interstitial_app_only_once(true);
                break;
            case 108:
                settings.set_VideoClick_interstitial_counter_app(-1);
                settings.set_VideoClick_init_interstitial_app_only_once(false);
                break;

            case 109:
                settings.set_AudioClick_interstitial_counter_app(-1);
                settings.set_AudioClick_init_interstitial_app_only_once(true);
                break;
            case 110:
                settings.set_AudioClick_interstitial_counter_app(-1);
                settings.set_AudioClick_init_interstitial_app_only_once(false);
                break;

            case 111:
                settings.set_FolderClick_interstitial_counter_app(-1);
                settings.set_FolderClick_init_interstitial_app_only_once(true);
                break;
            case 112:
                settings.set_FolderClick_interstitial_counter_app(-1);
                settings.set_FolderClick_init_interstitial_app_only_once(false);
                break;

            case 113:
                settings.set_ReceivedClick_interstitial_counter_app(-1);
                settings.set_ReceivedClick_init_interstitial_app_only_once(true);
                break;
            case 114:
                settings.set_ReceivedClick_interstitial_counter_app(-1);
                settings.set_ReceivedClick_init_interstitial_app_only_once(false);
                break;

            case 115:
                settings.set_APKClick_interstitial_counter_app(-1);
                settings.set_APKClick_init_interstitial_app_only_once(true);
                break;
            case 116:
                settings.set_APKClick_interstitial_counter_app(-1);
                settings.set_APKClick_init_interstitial_app_only_once(false);
                break;

            case 117:
                settings.set_SendClick_interstitial_counter_app(-1);
                settings.set_SendClick_init_interstitial_app_only_once(true);
                break;
            case 118:
                settings.set_SendClick_interstitial_counter_app(-1);
                settings.set_SendClick_init_interstitial_app_only_once(false);
                break;

            case 119:
                settings.set_QRClick_interstitial_counter_app(-1);
                settings.set_QRClick_init_interstitial_app_only_once(true);
                break;
            case 120:
                settings.set_QRClick_interstitial_counter_app(-1);
                settings.set_QRClick_init_interstitial_app_only_once(false);
                break;

            case 121:
                settings.set_KeyActivity_interstitial_counter_app(-1);
                settings.set_KeyActivity_init_interstitial_app_only_once(true);
                break;
            case 122:
                settings.set_KeyActivity_interstitial_counter_app(-1);
                settings.set_KeyActivity_init_interstitial_app_only_once(false);
                break;

            case 123:
                settings.set_NfcActivity_interstitial_counter_app(-1);
                settings.set_NfcActivity_init_interstitial_app_only_once(true);
                break;
            case 124:
                settings.set_NfcActivity_interstitial_counter_app(-1);
                settings.set_NfcActivity_init_interstitial_app_only_once(false);
                break;

            case 125:
                settings.set_NavigationActivityClient_interstitial_counter_app(-1);
                settings.set_NavigationActivityClient_init_interstitial_app_only_once(true);
                break;
            case 126:
                settings.set_NavigationActivityClient_interstitial_counter_app(-1);
                settings.set_NavigationActivityClient_init_interstitial_app_only_once(false);
                break;
        }

    }

    /**
     * With Query_flag on, the absolute time since the stored refresh must reach Query_Time hours.
     * With the flag off, every call goes on to setAdsFlagsUsingParseFirebase, which itself returns
     * at once after its first call. Example: a Query_Time of 6 gives 21,600,000 ms, so a refresh
     * stored 7,200,000 ms ago is skipped.
     */
    public static  void  setQueryFireTime(Context context)
    {
        settings= AppSettings.getSettings(context);
        long fireTime=settings.get_Query_Fire_Time();
        long systemTime=System.currentTimeMillis();



        // Converts hours to milliseconds at 3,600,000 ms per hour.
        long parseHr=settings.get_Query_Time()*3600000;

        long diff=systemTime-fireTime;
        Log.e("diff",diff+"    "+parseHr+"    "+settings.get_Query_flag()+"  "+settings.get_Query_Time());
        // A stored time later than the clock, as after the device clock is set back, is measured
        // by its distance. A negative gap would never reach the threshold.
        if(diff<0)
        { diff=diff*-1;}

        if(settings.get_Query_flag())
        {
            if(diff>=parseHr)
            {
                setAdsFlagsUsingParseFirebase(context);
            }

        }else
        {
            setAdsFlagsUsingParseFirebase(context);

        }
    }

    /**
     * Writes each adList entry into AppSettings by id, then sets the user type and stamps the
     * refresh time. Ids, counters and inits must be decimal integer strings, or Integer.parseInt
     * throws out of the loop. The flag is true only for the text "true" in any letter case.
     */
    public  static  void  setAdsFlagsUsingParse(Context context)
    {
        settings= AppSettings.getSettings(context);

        // A null list writes nothing, not even the user type or the refresh time. An empty list
        // skips the loop but still runs both.
        if(adList!=null)
        {
            for(int i=0; i<adList.size();i++) {

               int adsId=Integer.parseInt(adList.get(i).getAct_Id());
                String adsName= adList.get(i).getAct_Name();
                boolean adsflag= Boolean.parseBoolean(adList.get(i).getAct_Flag());
                int adscounter=Integer.parseInt(adList.get(i).getAct_Counter());
                int adsInit=Integer.parseInt(adList.get(i).getAct_Init());

                Log.e("data","details-"+adsId+"   "+adsName+"    "+adscounter+"     "+adsInit+"  "+adsflag);



                // This chain sets the native-ad switches from the flag alone. It is separate from
                // the chain below, so each id is checked against both chains.
                if(adsId==201)
                {
                    settings.set_navigationImage_activity_native_ads_1(adsflag);
                }else
                if(adsId==202)
                {
                    settings.set_navigationImg_native_ads_Inside_Bucket(adsflag);
                }
                else
                    if(adsId==203)
                {
                    settings.set_navigationvideo_activity_native_ads_1(adsflag);
                }else
                if(adsId==204)
                {
                    settings.set_navigationvideo_native_ads_Inside_Bucket(adsflag);
                }

                else
                    if(adsId==206)
                {
                    settings.set_dialog_exitApp_native_ads(adsflag);
                }


                // For each screen, the even id carries the interstitial flag, show counter and
                // launch threshold. The odd id just below it carries the banner flag and banner
                // threshold, and its counter is ignored.
                if (adsId == 102)
                {
                    settings.set_FileTransferMain_interstitial(adsflag);
                    settings.set_FileTransferMain_interstitial_counter_parse(adscounter);
                    settings.set_FileTransferMain_init_interstitial_parse(adsInit);
                } else if (adsId == 101) {
                    settings.set_FileTransferMain_banner(adsflag);
                    settings.set_FileTransferMain_init_banner_parse(adsInit);
                }else if (adsId == 104) {
                    settings.set_NavigationActivity_interstitial(adsflag);
                    settings.set_NavigationActivity_interstitial_counter_parse(adscounter);
                    settings.set_NavigationActivity_init_interstitial_parse(adsInit);
                }else if (adsId == 103) {
                    settings.set_NavigationActivity_banner(adsflag);
                    settings.set_NavigationActivity_init_banner_parse(adsInit);
                }else if (adsId == 106) {
                    settings.set_PhotoClick_interstitial(adsflag);
                    settings.set_PhotoClick_interstitial_counter_parse(adscounter);
                    settings.set_PhotoClick_init_interstitial_parse(adsInit);
                }else if (adsId == 105) {
                    settings.set_PhotoClick_banner(adsflag);
                    settings.set_PhotoClick_init_banner_parse(adsInit);
                }else if (adsId == 108) {
                    settings.set_VideoClick_interstitial(adsflag);
                    settings.set_VideoClick_interstitial_counter_parse(adscounter);
                    settings.set_VideoClick_init_interstitial_parse(adsInit);
                }else if (adsId == 107) {
                    settings.set_VideoClick_banner(adsflag);
                    settings.set_VideoClick_init_banner_parse(adsInit);
                }else if (adsId == 110) {
                    settings.set_AudioClick_interstitial(adsflag);
                    settings.set_AudioClick_interstitial_counter_parse(adscounter);
                    settings.set_AudioClick_init_interstitial_parse(adsInit);
                }else if (adsId == 109) {
                    settings.set_AudioClick_banner(adsflag);
                    settings.set_AudioClick_init_banner_parse(adsInit);
                }else if (adsId == 112) {
                    settings.set_FolderClick_interstitial(adsflag);
                    settings.set_FolderClick_interstitial_counter_parse(adscounter);
                    settings.set_FolderClick_init_interstitial_parse(adsInit);
                }else if (adsId == 111) {
                    settings.set_FolderClick_banner(adsflag);
                    settings.set_FolderClick_init_banner_parse(adsInit);
                }else if (adsId == 114) {
                    settings.set_ReceivedClick_interstitial(adsflag);
                    settings.set_ReceivedClick_interstitial_counter_parse(adscounter);
                    settings.set_ReceivedClick_init_interstitial_parse(adsInit);
                }else if (adsId == 113) {
                    settings.set_ReceivedClick_banner(adsflag);
                    settings.set_ReceivedClick_init_banner_parse(adsInit);
                }else if (adsId == 116) {
                    settings.set_APKClick_interstitial(adsflag);
                    settings.set_APKClick_interstitial_counter_parse(adscounter);
                    settings.set_APKClick_init_interstitial_parse(adsInit);
                }else if (adsId == 115) {
                    settings.set_APKClick_banner(adsflag);
                    settings.set_APKClick_init_banner_parse(adsInit);
                }else if (adsId == 118) {
                    settings.set_SendClick_interstitial(adsflag);
                    settings.set_SendClick_interstitial_counter_parse(adscounter);
                    settings.set_SendClick_init_interstitial_parse(adsInit);
                }else if (adsId == 117) {
                    settings.set_SendClick_banner(adsflag);
                    settings.set_SendClick_init_banner_parse(adsInit);
                }else if (adsId == 120) {
                    settings.set_QRClick_interstitial(adsflag);
                    settings.set_QRClick_interstitial_counter_parse(adscounter);
                    settings.set_QRClick_init_interstitial_parse(adsInit);
                }else if (adsId == 119) {
                    settings.set_QRClick_banner(adsflag);
                    settings.set_QRClick_init_banner_parse(adsInit);
                }else if (adsId == 122) {
                    settings.set_KeyActivity_interstitial(adsflag);
                    settings.set_KeyActivity_interstitial_counter_parse(adscounter);
                    settings.set_KeyActivity_init_interstitial_parse(adsInit);
                }else if (adsId == 121) {
                    settings.set_KeyActivity_banner(adsflag);
                    settings.set_KeyActivity_init_banner_parse(adsInit);
                }else if (adsId == 124) {
                    settings.set_NfcActivity_interstitial(adsflag);
                    settings.set_NfcActivity_interstitial_counter_parse(adscounter);
                    settings.set_NfcActivity_init_interstitial_parse(adsInit);
                }else if (adsId == 123) {
                    settings.set_NfcActivity_banner(adsflag);
                    settings.set_NfcActivity_init_banner_parse(adsInit);
                }else if (adsId == 126) {
                    settings.set_NavigationActivityClient_interstitial(adsflag);
                    settings.set_NavigationActivityClient_interstitial_counter_parse(adscounter);
                    settings.set_NavigationActivityClient_init_interstitial_parse(adsInit);
                }else if (adsId == 125) {
                    settings.set_NavigationActivityClient_banner(adsflag);
                    settings.set_NavigationActivityClient_init_banner_parse(adsInit);
                }
                else if (adsId == 1001) {
                    // Id 1001 drives setQueryFireTime: its flag turns the time check on, and its
                    // counter field holds the interval in hours.
                    settings.set_Query_flag(adsflag);
                    settings.set_Query_Time(adscounter);
                }
                else if(adsId==2001){

                    settings.set_inapp_flag_multiplesend(adsflag);

                    // The stored in-app counter only grows: a stored 5 stays 5 against a remote 3,
                    // and a remote 7 replaces it.
                    if(settings.get_inapp_flag_multiplesend_counter_parse()<=adscounter)

                    settings.set_inapp_flag_multiplesend_counter_parse(adscounter);}

                else if(adsId==2002){

                    settings.set_inapp_flag_numfilereceived(adsflag);

                    if(settings.get_inapp_flag_numfilereceived_counter_parse()<=adscounter)

                    settings.set_inapp_flag_numfilereceived_counter_parse(adscounter);}

                else if(adsId==2003){

                    settings.set_inapp_flag_itunesreceived(adsflag);

                    if(settings.get_inapp_flag_itunesreceived_counter_parse()<=adscounter)

                    settings.set_inapp_flag_itunesreceived_counter_parse(adscounter);}












            }



            // user types: 0 = not purchased, 2 = not purchased but to be purchased, 1 = purchased
            if(settings.get_inapp_flag_multiplesend()||settings.get_inapp_flag_itunesreceived()||settings.get_inapp_flag_numfilereceived())
            {if(settings.getUserType()==0)
                settings.setUserType(2);
            }
            else if(!settings.get_inapp_flag_multiplesend()&&!settings.get_inapp_flag_itunesreceived()&&!settings.get_inapp_flag_numfilereceived())
            {
                // This branch is reached when all three in-app flags are false, since its
                // condition is the exact negation of the one above. Types 0 and 2 become 1, and
                // type 1 stays. In the branch above, only type 0 changes, to 2.
                if(settings.getUserType()==0||settings.getUserType()==2)
                    settings.setUserType(1);

            }
            // Stamped after each pass, which restarts the interval that setQueryFireTime measures.
            settings.set_Query_Fire_Time(System.currentTimeMillis());

        }
    }

    /**
     * Rebuilt by the Firebase listener on each data change and read by setAdsFlagsUsingParse.
     */
    public static List<AdValueFirebase> adList= new ArrayList<>();
    // The one listener kept on the results; it is called again on every later change of them.
    private static ValueEventListener resultsListener;
    /**
     * Only the first call registers. The listener keeps the Context of that call and passes it to
     * setAdsFlagsUsingParse on every change.
     */
    public static  void  setAdsFlagsUsingParseFirebase(final Context context) {
        if(resultsListener!=null)
            return;
        // addValueEventListener returns the listener it was given, and storing it here is what
        // makes later calls return early. The listener fires once with the current data and again
        // after each change.
        resultsListener=FirebaseDatabase.getInstance().getReference().child("results").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Cleared first so that children removed from the node do not linger from an
                // earlier snapshot.
                adList.clear();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    // Each child must hold all five keys. For an absent key getValue() returns
                    // null and toString() throws, which leaves adList partly filled.
                    String act_Counter = data.child("act_Counter").getValue().toString();
                    String act_Flag = data.child("act_Flag").getValue().toString();
                    String act_Id = data.child("act_Id").getValue().toString();
                    String act_Init = data.child("act_Init").getValue().toString();
                    String act_Name = data.child("act_Name").getValue().toString();

                    // The constructor takes flag, counter, id, init, name, an order that differs
                    // from the reads above.
                    adList.add(new AdValueFirebase(act_Flag,act_Counter,act_Id,act_Init,act_Name));
                }

setAdsFlagsUsingParse(context);
            }

            // A cancelled read changes nothing: adList and the stored settings keep their last
            // values.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
