/*
 * Builds data binding objects for this module's layouts from a layout resource id and an inflated
 * root view. A static table turns the resource id into a local number from 1 to 44. The
 * single-view getDataBinder then switches on that number, checks the root view's tag against the
 * one string expected for that layout, and constructs the matching binding only on an exact match.
 * Two nested tables, loaded on first use, answer the reverse questions: tag string to layout
 * resource id, and binding variable id to its name. collectDependencies hands back the mappers of
 * library modules so their layouts can be resolved alongside these. The shown code fills every
 * table once in static initializers and only reads them afterwards.
 */
package com.dranemex.newtiku;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.databinding.ActivityPortraitVideoBindingImpl;
import com.dranemex.newtiku.databinding.ActivityUserinfoBindingImpl;
import com.dranemex.newtiku.databinding.CcPlayerMenuBindingImpl;
import com.dranemex.newtiku.databinding.ChooseSubjectBindingImpl;
import com.dranemex.newtiku.databinding.ChooseSubjectParentBindingImpl;
import com.dranemex.newtiku.databinding.ItemChooseSubjectChipBindingImpl;
import com.dranemex.newtiku.databinding.ItemLiveJianJieBindingImpl;
import com.dranemex.newtiku.databinding.ItemMineLessonMenuBindingImpl;
import com.dranemex.newtiku.databinding.ItemSpecialtySubjectUnJoinedBindingImpl;
import com.dranemex.newtiku.databinding.ItemUserinfoBindingImpl;
import com.dranemex.newtiku.databinding.JsActivitySmsBindingImpl;
import com.dranemex.newtiku.databinding.JsOpenWebviewLayoutBindingImpl;
import com.dranemex.newtiku.databinding.LessonListActivityLayoutBindingImpl;
import com.dranemex.newtiku.databinding.MainActivityMainBindingImpl;
import com.dranemex.newtiku.databinding.MainPayLayoutBindingImpl;
import com.dranemex.newtiku.databinding.MineActivityFolderBindingImpl;
import com.dranemex.newtiku.databinding.MineActivityLoginBindingImpl;
import com.dranemex.newtiku.databinding.MineActivityMyDataBindingImpl;
import com.dranemex.newtiku.databinding.MineActivitySettingAccountSafeBindingImpl;
import com.dranemex.newtiku.databinding.MineActivitySettingBindingImpl;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdateEmailBindingImpl;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdatePhoneBindingImpl;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdatePwdBindingImpl;
import com.dranemex.newtiku.databinding.MineActivitySettingUpdatePwdNewBindingImpl;
import com.dranemex.newtiku.databinding.MineFragmentMineBindingImpl;
import com.dranemex.newtiku.databinding.MineItemDownloadLayoutBindingImpl;
import com.dranemex.newtiku.databinding.MineItemFolderLayoutBindingImpl;
import com.dranemex.newtiku.databinding.MineItemLayoutBindingImpl;
import com.dranemex.newtiku.databinding.VideoAcitivitySendQuestionOrPostBindingImpl;
import com.dranemex.newtiku.databinding.VideoActivityMiediaPlayBindingImpl;
import com.dranemex.newtiku.databinding.VideoActivityMyVideoBindingImpl;
import com.dranemex.newtiku.databinding.VideoActivityMyVideoFolderBindingImpl;
import com.dranemex.newtiku.databinding.VideoActivitySplashBindingImpl;
import com.dranemex.newtiku.databinding.VideoFragmentJianJieBindingImpl;
import com.dranemex.newtiku.databinding.VideoItemDownloadLayoutBindingImpl;
import com.dranemex.newtiku.databinding.VideoItemFolderLayoutBindingImpl;
import com.dranemex.newtiku.databinding.VideoLayoutCoverBindingImpl;
import com.dranemex.newtiku.databinding.VideoLiveActivityMiediaPlayBindingImpl;
import com.dranemex.newtiku.databinding.VideoLiveDanmuItemLayoutBindingImpl;
import com.dranemex.newtiku.databinding.VideoLiveDanmuItemVerticalLayoutBindingImpl;
import com.dranemex.newtiku.databinding.VideoLiveFragmentJianJieBindingImpl;
import com.dranemex.newtiku.databinding.VideoLiveLayoutCoverBindingImpl;
import com.dranemex.newtiku.databinding.VideoQaItemBindingImpl;
import com.dranemex.newtiku.databinding.VideoQaItemChildLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the data binding library's mapper contract, and the framework calls these overrides
 * with layout resource ids, tags and variable ids. Each layout listed here has to appear
 * consistently in four places: a local number constant, INTERNAL_LAYOUT_ID_LOOKUP, a switch case
 * of getDataBinder, and InnerLayoutIdLookup. If one of those entries is dropped, this class
 * returns null or 0 for that layout, or throws IllegalArgumentException when the case and the tag
 * string disagree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 44 with no gaps and no zero. Zero stays free because
   * SparseIntArray.get returns 0 for an id it does not hold, and getDataBinder reads 0 as "not one
   * of these layouts". The numbers only serve as switch labels and lookup values inside this
   * class.
   */
  private static final int LAYOUT_ACTIVITYPORTRAITVIDEO = 1;

  private static final int LAYOUT_ACTIVITYUSERINFO = 2;

  private static final int LAYOUT_CCPLAYERMENU = 3;

  private static final int LAYOUT_CHOOSESUBJECT = 4;

  private static final int LAYOUT_CHOOSESUBJECTPARENT = 5;

  private static final int LAYOUT_ITEMCHOOSESUBJECTCHIP = 6;

  private static final int LAYOUT_ITEMLIVEJIANJIE = 7;

  private static final int LAYOUT_ITEMMINELESSONMENU = 8;

  private static final int LAYOUT_ITEMSPECIALTYSUBJECTUNJOINED = 9;

  private static final int LAYOUT_ITEMUSERINFO = 10;

  private static final int LAYOUT_JSACTIVITYSMS = 11;

  private static final int LAYOUT_JSOPENWEBVIEWLAYOUT = 12;

  private static final int LAYOUT_LESSONLISTACTIVITYLAYOUT = 13;

  private static final int LAYOUT_MAINACTIVITYMAIN = 14;

  private static final int LAYOUT_MAINPAYLAYOUT = 15;

  private static final int LAYOUT_MINEACTIVITYFOLDER = 16;

  private static final int LAYOUT_MINEACTIVITYLOGIN = 17;

  private static final int LAYOUT_MINEACTIVITYMYDATA = 18;

  private static final int LAYOUT_MINEACTIVITYSETTING = 19;

  private static final int LAYOUT_MINEACTIVITYSETTINGACCOUNTSAFE = 20;

  private static final int LAYOUT_MINEACTIVITYSETTINGUPDATEEMAIL = 21;

  private static final int LAYOUT_MINEACTIVITYSETTINGUPDATEPHONE = 22;

  private static final int LAYOUT_MINEACTIVITYSETTINGUPDATEPWD = 23;

  private static final int LAYOUT_MINEACTIVITYSETTINGUPDATEPWDNEW = 24;

  private static final int LAYOUT_MINEFRAGMENTMINE = 25;

  private static final int LAYOUT_MINEITEMDOWNLOADLAYOUT = 26;

  private static final int LAYOUT_MINEITEMFOLDERLAYOUT = 27;

  private static final int LAYOUT_MINEITEMLAYOUT = 28;

  private static final int LAYOUT_VIDEOACITIVITYSENDQUESTIONORPOST = 29;

  private static final int LAYOUT_VIDEOACTIVITYMIEDIAPLAY = 30;

  private static final int LAYOUT_VIDEOACTIVITYMYVIDEO = 31;

  private static final int LAYOUT_VIDEOACTIVITYMYVIDEOFOLDER = 32;

  private static final int LAYOUT_VIDEOACTIVITYSPLASH = 33;

  private static final int LAYOUT_VIDEOFRAGMENTJIANJIE = 34;

  private static final int LAYOUT_VIDEOITEMDOWNLOADLAYOUT = 35;

  private static final int LAYOUT_VIDEOITEMFOLDERLAYOUT = 36;

  private static final int LAYOUT_VIDEOLAYOUTCOVER = 37;

  private static final int LAYOUT_VIDEOLIVEACTIVITYMIEDIAPLAY = 38;

  private static final int LAYOUT_VIDEOLIVEDANMUITEMLAYOUT = 39;

  private static final int LAYOUT_VIDEOLIVEDANMUITEMVERTICALLAYOUT = 40;

  private static final int LAYOUT_VIDEOLIVEFRAGMENTJIANJIE = 41;

  private static final int LAYOUT_VIDEOLIVELAYOUTCOVER = 42;

  private static final int LAYOUT_VIDEOQAITEM = 43;

  /**
   * The highest number, 44, equals the count of layouts and the initial capacity given to both
   * layout tables, so a further layout would take 45.
   */
  private static final int LAYOUT_VIDEOQAITEMCHILDLAYOUT = 44;

  /**
   * Keyed by the R.layout resource id the framework passes in and valued by the local number.
   * SparseIntArray looks keys up by binary search over its sorted int keys, so no boxing or
   * hashing is involved.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(44);

  static {
    // Each put pairs one R.layout id with one local number. The number must match the case label
    // in getDataBinder whose tag literal names the same layout; otherwise the view is tested
    // against another layout's tag and the call ends in IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_portrait_video, LAYOUT_ACTIVITYPORTRAITVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_userinfo, LAYOUT_ACTIVITYUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cc_player_menu, LAYOUT_CCPLAYERMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_subject, LAYOUT_CHOOSESUBJECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.choose_subject_parent, LAYOUT_CHOOSESUBJECTPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_choose_subject_chip, LAYOUT_ITEMCHOOSESUBJECTCHIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_live_jian_jie, LAYOUT_ITEMLIVEJIANJIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_mine_lesson_menu, LAYOUT_ITEMMINELESSONMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_specialty_subject_un_joined, LAYOUT_ITEMSPECIALTYSUBJECTUNJOINED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_userinfo, LAYOUT_ITEMUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.js_activity_sms, LAYOUT_JSACTIVITYSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.js_open_webview_layout, LAYOUT_JSOPENWEBVIEWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lesson_list_activity_layout, LAYOUT_LESSONLISTACTIVITYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity_main, LAYOUT_MAINACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_pay_layout, LAYOUT_MAINPAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_folder, LAYOUT_MINEACTIVITYFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_login, LAYOUT_MINEACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_my_data, LAYOUT_MINEACTIVITYMYDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting, LAYOUT_MINEACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting_account_safe, LAYOUT_MINEACTIVITYSETTINGACCOUNTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting_update_email, LAYOUT_MINEACTIVITYSETTINGUPDATEEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting_update_phone, LAYOUT_MINEACTIVITYSETTINGUPDATEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting_update_pwd, LAYOUT_MINEACTIVITYSETTINGUPDATEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_activity_setting_update_pwd_new, LAYOUT_MINEACTIVITYSETTINGUPDATEPWDNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_fragment_mine, LAYOUT_MINEFRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item_download_layout, LAYOUT_MINEITEMDOWNLOADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item_folder_layout, LAYOUT_MINEITEMFOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.mine_item_layout, LAYOUT_MINEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_acitivity_send_question_or_post, LAYOUT_VIDEOACITIVITYSENDQUESTIONORPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_activity_miedia_play, LAYOUT_VIDEOACTIVITYMIEDIAPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_activity_my_video, LAYOUT_VIDEOACTIVITYMYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_activity_my_video_folder, LAYOUT_VIDEOACTIVITYMYVIDEOFOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_activity_splash, LAYOUT_VIDEOACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_fragment_jian_jie, LAYOUT_VIDEOFRAGMENTJIANJIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_download_layout, LAYOUT_VIDEOITEMDOWNLOADLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_item_folder_layout, LAYOUT_VIDEOITEMFOLDERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_layout_cover, LAYOUT_VIDEOLAYOUTCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_live_activity_miedia_play, LAYOUT_VIDEOLIVEACTIVITYMIEDIAPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_live_danmu_item_layout, LAYOUT_VIDEOLIVEDANMUITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_live_danmu_item_vertical_layout, LAYOUT_VIDEOLIVEDANMUITEMVERTICALLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_live_fragment_jian_jie, LAYOUT_VIDEOLIVEFRAGMENTJIANJIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_live_layout_cover, LAYOUT_VIDEOLIVELAYOUTCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_qa_item, LAYOUT_VIDEOQAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.video_qa_item_child_layout, LAYOUT_VIDEOQAITEMCHILDLAYOUT);
  }

  /**
   * Builds the binding for a single root view. It returns null without reading the view when
   * layoutId is not one of these layouts. It throws RuntimeException when the layout is known but
   * the view has no tag, and IllegalArgumentException when the tag differs from the expected one.
   * Example: layoutId = R.layout.mine_activity_login looks up local number 17. The case for 17
   * accepts only "layout/mine_activity_login_0" and then constructs MineActivityLoginBindingImpl
   * from the given component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId comes back as 0, the SparseIntArray default, which the next test filters
    // out.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value is between 1 and 44, so a positive result means the id was found in the
    // table.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views of other layouts are
      // never required to carry a tag.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch, so every case below compares and reports a
      // non-null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one pattern. The tag must equal "layout/" + the layout name + "_0"
      // exactly. The comparison calls equals on the string literal, so a tag of any other type
      // simply fails to match. On a match a new binding is built from component and view;
      // otherwise the case throws, putting the received tag in the message.
      switch(localizedLayoutId) {
        // Local number 1 shows the pattern the other 43 cases repeat: only
        // "layout/activity_portrait_video_0" yields ActivityPortraitVideoBindingImpl.
        case  LAYOUT_ACTIVITYPORTRAITVIDEO: {
          if ("layout/activity_portrait_video_0".equals(tag)) {
            return new ActivityPortraitVideoBindingImpl(component, view);
          }
          // Throwing here, rather than breaking out of the switch, keeps a wrong tag from reaching
          // the final return null, so a mismatch is reported instead of looking like an unknown
          // layout.
          throw new IllegalArgumentException("The tag for activity_portrait_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERINFO: {
          if ("layout/activity_userinfo_0".equals(tag)) {
            return new ActivityUserinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_CCPLAYERMENU: {
          if ("layout/cc_player_menu_0".equals(tag)) {
            return new CcPlayerMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cc_player_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSESUBJECT: {
          if ("layout/choose_subject_0".equals(tag)) {
            return new ChooseSubjectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_subject is invalid. Received: " + tag);
        }
        case  LAYOUT_CHOOSESUBJECTPARENT: {
          if ("layout/choose_subject_parent_0".equals(tag)) {
            return new ChooseSubjectParentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for choose_subject_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHOOSESUBJECTCHIP: {
          if ("layout/item_choose_subject_chip_0".equals(tag)) {
            return new ItemChooseSubjectChipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_choose_subject_chip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIVEJIANJIE: {
          if ("layout/item_live_jian_jie_0".equals(tag)) {
            return new ItemLiveJianJieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_live_jian_jie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINELESSONMENU: {
          if ("layout/item_mine_lesson_menu_0".equals(tag)) {
            return new ItemMineLessonMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_lesson_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSPECIALTYSUBJECTUNJOINED: {
          if ("layout/item_specialty_subject_un_joined_0".equals(tag)) {
            return new ItemSpecialtySubjectUnJoinedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_specialty_subject_un_joined is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERINFO: {
          if ("layout/item_userinfo_0".equals(tag)) {
            return new ItemUserinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_userinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_JSACTIVITYSMS: {
          if ("layout/js_activity_sms_0".equals(tag)) {
            return new JsActivitySmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for js_activity_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_JSOPENWEBVIEWLAYOUT: {
          if ("layout/js_open_webview_layout_0".equals(tag)) {
            return new JsOpenWebviewLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for js_open_webview_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LESSONLISTACTIVITYLAYOUT: {
          if ("layout/lesson_list_activity_layout_0".equals(tag)) {
            return new LessonListActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lesson_list_activity_layout is invalid. Received: " + tag);
        }
        // Local number 14, mapped from R.layout.main_activity_main in the table above; the label
        // and the table value have to stay equal for this tag check to be the one applied.
        case  LAYOUT_MAINACTIVITYMAIN: {
          if ("layout/main_activity_main_0".equals(tag)) {
            return new MainActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINPAYLAYOUT: {
          if ("layout/main_pay_layout_0".equals(tag)) {
            return new MainPayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_pay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYFOLDER: {
          if ("layout/mine_activity_folder_0".equals(tag)) {
            return new MineActivityFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_folder is invalid. Received: " + tag);
        }
        // Local number 17 is the one traced in the method comment. A tag that differs by a single
        // character, such as a different trailing digit, falls to the throw below.
        case  LAYOUT_MINEACTIVITYLOGIN: {
          if ("layout/mine_activity_login_0".equals(tag)) {
            return new MineActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYMYDATA: {
          if ("layout/mine_activity_my_data_0".equals(tag)) {
            return new MineActivityMyDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_my_data is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTING: {
          if ("layout/mine_activity_setting_0".equals(tag)) {
            return new MineActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTINGACCOUNTSAFE: {
          if ("layout/mine_activity_setting_account_safe_0".equals(tag)) {
            return new MineActivitySettingAccountSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting_account_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTINGUPDATEEMAIL: {
          if ("layout/mine_activity_setting_update_email_0".equals(tag)) {
            return new MineActivitySettingUpdateEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting_update_email is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTINGUPDATEPHONE: {
          if ("layout/mine_activity_setting_update_phone_0".equals(tag)) {
            return new MineActivitySettingUpdatePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting_update_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTINGUPDATEPWD: {
          if ("layout/mine_activity_setting_update_pwd_0".equals(tag)) {
            return new MineActivitySettingUpdatePwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting_update_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYSETTINGUPDATEPWDNEW: {
          if ("layout/mine_activity_setting_update_pwd_new_0".equals(tag)) {
            return new MineActivitySettingUpdatePwdNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_setting_update_pwd_new is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENTMINE: {
          if ("layout/mine_fragment_mine_0".equals(tag)) {
            return new MineFragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEMDOWNLOADLAYOUT: {
          if ("layout/mine_item_download_layout_0".equals(tag)) {
            return new MineItemDownloadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item_download_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEMFOLDERLAYOUT: {
          if ("layout/mine_item_folder_layout_0".equals(tag)) {
            return new MineItemFolderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item_folder_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEITEMLAYOUT: {
          if ("layout/mine_item_layout_0".equals(tag)) {
            return new MineItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_item_layout is invalid. Received: " + tag);
        }
        // The layout name keeps its spelling as it stands, and the tag literal repeats it letter
        // for letter, so renaming the resource or this string alone breaks the match.
        case  LAYOUT_VIDEOACITIVITYSENDQUESTIONORPOST: {
          if ("layout/video_acitivity_send_question_or_post_0".equals(tag)) {
            return new VideoAcitivitySendQuestionOrPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_acitivity_send_question_or_post is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOACTIVITYMIEDIAPLAY: {
          if ("layout/video_activity_miedia_play_0".equals(tag)) {
            return new VideoActivityMiediaPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_miedia_play is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOACTIVITYMYVIDEO: {
          if ("layout/video_activity_my_video_0".equals(tag)) {
            return new VideoActivityMyVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_my_video is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOACTIVITYMYVIDEOFOLDER: {
          if ("layout/video_activity_my_video_folder_0".equals(tag)) {
            return new VideoActivityMyVideoFolderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_my_video_folder is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOACTIVITYSPLASH: {
          if ("layout/video_activity_splash_0".equals(tag)) {
            return new VideoActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOFRAGMENTJIANJIE: {
          if ("layout/video_fragment_jian_jie_0".equals(tag)) {
            return new VideoFragmentJianJieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_fragment_jian_jie is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOITEMDOWNLOADLAYOUT: {
          if ("layout/video_item_download_layout_0".equals(tag)) {
            return new VideoItemDownloadLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item_download_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOITEMFOLDERLAYOUT: {
          if ("layout/video_item_folder_layout_0".equals(tag)) {
            return new VideoItemFolderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item_folder_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLAYOUTCOVER: {
          if ("layout/video_layout_cover_0".equals(tag)) {
            return new VideoLayoutCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_layout_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLIVEACTIVITYMIEDIAPLAY: {
          if ("layout/video_live_activity_miedia_play_0".equals(tag)) {
            return new VideoLiveActivityMiediaPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_live_activity_miedia_play is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLIVEDANMUITEMLAYOUT: {
          if ("layout/video_live_danmu_item_layout_0".equals(tag)) {
            return new VideoLiveDanmuItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_live_danmu_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLIVEDANMUITEMVERTICALLAYOUT: {
          if ("layout/video_live_danmu_item_vertical_layout_0".equals(tag)) {
            return new VideoLiveDanmuItemVerticalLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_live_danmu_item_vertical_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLIVEFRAGMENTJIANJIE: {
          if ("layout/video_live_fragment_jian_jie_0".equals(tag)) {
            return new VideoLiveFragmentJianJieBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_live_fragment_jian_jie is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOLIVELAYOUTCOVER: {
          if ("layout/video_live_layout_cover_0".equals(tag)) {
            return new VideoLiveLayoutCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_live_layout_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOQAITEM: {
          if ("layout/video_qa_item_0".equals(tag)) {
            return new VideoQaItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_qa_item is invalid. Received: " + tag);
        }
        // Last case, local number 44. With 1 through 44 all covered, the switch needs no default,
        // because INTERNAL_LAYOUT_ID_LOOKUP holds no other values.
        case  LAYOUT_VIDEOQAITEMCHILDLAYOUT: {
          if ("layout/video_qa_item_child_layout_0".equals(tag)) {
            return new VideoQaItemChildLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_qa_item_child_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for a layout id that is not in the table, since every case either returns a
    // binding or throws.
    return null;
  }

  /**
   * Array form, for a root that inflates to several views. Null or empty input gives null. For a
   * known layout only the first view's tag is checked, and a missing tag throws RuntimeException.
   * No layout has a case here, so a tagged first view still ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before the lookup so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element is inspected; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, whether the layout is known or not.
    return null;
  }

  /**
   * Turns a root tag string into the layout resource id it belongs to. It returns 0 when the tag
   * is null or is not one of the 44 listed.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null keeps InnerLayoutIdLookup from being loaded just to answer a null
    // tag; HashMap.get would also have missed on it.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup runs its class initialization, filling the 44-entry
    // map once; later calls only read it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A hit is unboxed to the resource id; a miss becomes 0, the same result as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id into its name through InnerBrLookup. Ids 0 to 4 are known, and
   * SparseArray.get returns null for any other id, which is passed straight back.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, the first call here triggers InnerBrLookup's one-time static
    // initialization.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the library modules this app depends on, so the data binding framework
   * can also resolve layouts and variables defined there, for which this class returns null, 0 or
   * null names.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding new mapper instances is built on every call, and the capacity 4 matches
    // the four adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // Mapper of the androidx data binding base adapters module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mappers of the com.chad.library module and of me.tatarka.bindingcollectionadapter2, the
    // latter in both its base and recyclerview packages.
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding variable names in a nested class, so the table is built only when
   * convertBrIdToString first needs it, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 5 matches the five ids put below, and the keys are the ints convertBrIdToString
     * receives.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      // Id 0 is paired with "_all" rather than with a variable name. Ids 1 to 4 name
      // loginViewModel, mineViewModel, viewModel and vm, and those exact strings are what callers
      // get back.
      sKeys.put(0, "_all");
      sKeys.put(1, "loginViewModel");
      sKeys.put(2, "mineViewModel");
      sKeys.put(3, "viewModel");
      sKeys.put(4, "vm");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId; as a nested class it is initialized on
   * first use.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings tested in getDataBinder, and values are the R.layout ids
     * keyed in INTERNAL_LAYOUT_ID_LOOKUP. The three tables describe the same 44 layouts and must
     * change together.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(44);

    static {
      // Round trip example: getLayoutId("layout/activity_portrait_video_0") returns
      // R.layout.activity_portrait_video. INTERNAL_LAYOUT_ID_LOOKUP maps that id to 1, and case 1
      // accepts the same tag.
      sKeys.put("layout/activity_portrait_video_0", com.dranemex.newtiku.R.layout.activity_portrait_video);
      sKeys.put("layout/activity_userinfo_0", com.dranemex.newtiku.R.layout.activity_userinfo);
      sKeys.put("layout/cc_player_menu_0", com.dranemex.newtiku.R.layout.cc_player_menu);
      sKeys.put("layout/choose_subject_0", com.dranemex.newtiku.R.layout.choose_subject);
      sKeys.put("layout/choose_subject_parent_0", com.dranemex.newtiku.R.layout.choose_subject_parent);
      sKeys.put("layout/item_choose_subject_chip_0", com.dranemex.newtiku.R.layout.item_choose_subject_chip);
      sKeys.put("layout/item_live_jian_jie_0", com.dranemex.newtiku.R.layout.item_live_jian_jie);
      sKeys.put("layout/item_mine_lesson_menu_0", com.dranemex.newtiku.R.layout.item_mine_lesson_menu);
      sKeys.put("layout/item_specialty_subject_un_joined_0", com.dranemex.newtiku.R.layout.item_specialty_subject_un_joined);
      sKeys.put("layout/item_userinfo_0", com.dranemex.newtiku.R.layout.item_userinfo);
      sKeys.put("layout/js_activity_sms_0", com.dranemex.newtiku.R.layout.js_activity_sms);
      sKeys.put("layout/js_open_webview_layout_0", com.dranemex.newtiku.R.layout.js_open_webview_layout);
      sKeys.put("layout/lesson_list_activity_layout_0", com.dranemex.newtiku.R.layout.lesson_list_activity_layout);
      sKeys.put("layout/main_activity_main_0", com.dranemex.newtiku.R.layout.main_activity_main);
      sKeys.put("layout/main_pay_layout_0", com.dranemex.newtiku.R.layout.main_pay_layout);
      sKeys.put("layout/mine_activity_folder_0", com.dranemex.newtiku.R.layout.mine_activity_folder);
      sKeys.put("layout/mine_activity_login_0", com.dranemex.newtiku.R.layout.mine_activity_login);
      sKeys.put("layout/mine_activity_my_data_0", com.dranemex.newtiku.R.layout.mine_activity_my_data);
      sKeys.put("layout/mine_activity_setting_0", com.dranemex.newtiku.R.layout.mine_activity_setting);
      sKeys.put("layout/mine_activity_setting_account_safe_0", com.dranemex.newtiku.R.layout.mine_activity_setting_account_safe);
      sKeys.put("layout/mine_activity_setting_update_email_0", com.dranemex.newtiku.R.layout.mine_activity_setting_update_email);
      sKeys.put("layout/mine_activity_setting_update_phone_0", com.dranemex.newtiku.R.layout.mine_activity_setting_update_phone);
      sKeys.put("layout/mine_activity_setting_update_pwd_0", com.dranemex.newtiku.R.layout.mine_activity_setting_update_pwd);
      sKeys.put("layout/mine_activity_setting_update_pwd_new_0", com.dranemex.newtiku.R.layout.mine_activity_setting_update_pwd_new);
      sKeys.put("layout/mine_fragment_mine_0", com.dranemex.newtiku.R.layout.mine_fragment_mine);
      sKeys.put("layout/mine_item_download_layout_0", com.dranemex.newtiku.R.layout.mine_item_download_layout);
      sKeys.put("layout/mine_item_folder_layout_0", com.dranemex.newtiku.R.layout.mine_item_folder_layout);
      sKeys.put("layout/mine_item_layout_0", com.dranemex.newtiku.R.layout.mine_item_layout);
      sKeys.put("layout/video_acitivity_send_question_or_post_0", com.dranemex.newtiku.R.layout.video_acitivity_send_question_or_post);
      sKeys.put("layout/video_activity_miedia_play_0", com.dranemex.newtiku.R.layout.video_activity_miedia_play);
      sKeys.put("layout/video_activity_my_video_0", com.dranemex.newtiku.R.layout.video_activity_my_video);
      sKeys.put("layout/video_activity_my_video_folder_0", com.dranemex.newtiku.R.layout.video_activity_my_video_folder);
      sKeys.put("layout/video_activity_splash_0", com.dranemex.newtiku.R.layout.video_activity_splash);
      sKeys.put("layout/video_fragment_jian_jie_0", com.dranemex.newtiku.R.layout.video_fragment_jian_jie);
      sKeys.put("layout/video_item_download_layout_0", com.dranemex.newtiku.R.layout.video_item_download_layout);
      sKeys.put("layout/video_item_folder_layout_0", com.dranemex.newtiku.R.layout.video_item_folder_layout);
      sKeys.put("layout/video_layout_cover_0", com.dranemex.newtiku.R.layout.video_layout_cover);
      sKeys.put("layout/video_live_activity_miedia_play_0", com.dranemex.newtiku.R.layout.video_live_activity_miedia_play);
      sKeys.put("layout/video_live_danmu_item_layout_0", com.dranemex.newtiku.R.layout.video_live_danmu_item_layout);
      sKeys.put("layout/video_live_danmu_item_vertical_layout_0", com.dranemex.newtiku.R.layout.video_live_danmu_item_vertical_layout);
      sKeys.put("layout/video_live_fragment_jian_jie_0", com.dranemex.newtiku.R.layout.video_live_fragment_jian_jie);
      sKeys.put("layout/video_live_layout_cover_0", com.dranemex.newtiku.R.layout.video_live_layout_cover);
      sKeys.put("layout/video_qa_item_0", com.dranemex.newtiku.R.layout.video_qa_item);
      // Last of the 44 entries. A tag missing from this map still binds through getDataBinder, but
      // getLayoutId reports 0 for it.
      sKeys.put("layout/video_qa_item_child_layout_0", com.dranemex.newtiku.R.layout.video_qa_item_child_layout);
    }
  }
}
