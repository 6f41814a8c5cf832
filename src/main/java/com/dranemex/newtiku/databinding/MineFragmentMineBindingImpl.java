/*
 * Binds the mine_fragment_mine views to a MineViewModel by keeping one dirty bit per tracked value
 * and redrawing only the views that depend on changed bits. The constructor finds the views once,
 * restores their tags and marks everything dirty. setMineViewModel and invalidateAll set bits and
 * call requestRebind, and onFieldChange sets the bit of whichever of seven ObservableFields
 * reported a change. executeBindings takes and clears the bits, reads the model's fields,
 * re-registers listeners on the observables it read, and pushes text, images and click commands to
 * the views. mDirtyFlags is the state shared between these callers, and each method here reads or
 * writes it while synchronized on this.
 */
package com.dranemex.newtiku.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dranemex.newtiku.R;

public class MineFragmentMineBindingImpl extends MineFragmentMineBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views are known only by id and are mapped to slots 15 to 19 of the bindings array;
        // slots 0 to 14 are filled from the views the layout marks for binding.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 15);
        sViewsWithIds.put(R.id.lin, 16);
        sViewsWithIds.put(R.id.recycler_top, 17);
        sViewsWithIds.put(R.id.recycler_view_my_lesson, 18);
        sViewsWithIds.put(R.id.tv_vision_code, 19);
    }
    // views
    @NonNull
    private final ImageView mboundView10;
    /**
     * Views that carry bindings but have no id; they can be reached only through these private
     * fields.
     */
    @NonNull
    private final ImageView mboundView11;
    @NonNull
    private final ImageView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final ImageView mboundView9;

    public MineFragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns an array of 20 views, indexed by the
        // slot numbers used in the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private MineFragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observable slots, 0 to 6. It matches the updateRegistration calls and
        // the cases in onFieldChange.
        super(bindingComponent, root, 7
            , (com.dranemex.newtiku.library_base.view.CircleImageView) bindings[2]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (com.flyco.roundview.RoundTextView) bindings[6]
            , (com.flyco.roundview.RoundTextView) bindings[8]
            , (com.dranemex.newtiku.common.views.RecyclerViewH) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (com.flyco.roundview.RoundTextView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            );
        // mapBindings found the bound views through their tags, so each one is now given the tag
        // it should keep, or null when it has none.
        this.ivAvatar.setTag("ediAvatar");
        this.llVideoCache.setTag("goVideoCache");
        this.llDranemexGift.setTag("goGiftList");
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag("1");
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag("2");
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag("3");
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag("goCallPhone");
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag("0");
        this.rtvLessonBack.setTag("goTask");
        this.smartRefresh.setTag(null);
        this.tvKefu.setTag("goKeFu");
        this.tvMenu.setTag("goSetting");
        this.tvUsername.setTag(null);
        // Ties this binding to root, so a later bind or DataBindingUtil.getBinding on the same
        // view finds this instance.
        setRootTag(root);
        // Sets the full-refresh bit so the first pass fills every view, even before a model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x100 is part of every mask in executeBindings, so
                // any other bits add nothing once it is set.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits that onFieldChange raised since the
            // last pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of mineViewModel, the same id passed to notifyPropertyChanged below. Any
        // other id returns false, which tells the caller that this layout has no such variable.
        if (2 == variableId) {
            setMineViewModel((com.dranemex.newtiku.mine.view.mine.MineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMineViewModel(@Nullable com.dranemex.newtiku.mine.view.mine.MineViewModel MineViewModel) {
        this.mMineViewModel = MineViewModel;
        synchronized(this) {
            // Bit 0x80 is in every mask used in executeBindings. A new model, or null, therefore
            // rereads every field and re-registers every listener.
            mDirtyFlags |= 0x80L;
        }
        // Tells observers of this binding that mineViewModel changed. The views themselves change
        // only after requestRebind leads to executeBindings.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration. An unknown slot returns
        // false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeMineViewModelCoinStr((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMineViewModelGift4((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMineViewModelGift2((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMineViewModelData((androidx.databinding.ObservableField<com.dranemex.newtiku.network.bean.mine.user_info.ComBination.ResultEntity>) object, fieldId);
            case 4 :
                return onChangeMineViewModelAvatar((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeMineViewModelGift1((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeMineViewModelGift3((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMineViewModelCoinStr(androidx.databinding.ObservableField<java.lang.String> MineViewModelCoinStr, int fieldId) {
        // fieldId 0 is what an ObservableField reports when its value is set. Only then is the bit
        // raised and true returned, which makes the superclass request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMineViewModelGift4(androidx.databinding.ObservableField<java.lang.String> MineViewModelGift4, int fieldId) {
        // Same rule as above, for bit 0x2; gift4 feeds only the mboundView12 image.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMineViewModelGift2(androidx.databinding.ObservableField<java.lang.String> MineViewModelGift2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * data is a shared input: bit 0x8 redraws the study time, the username and the coin text.
     */
    private boolean onChangeMineViewModelData(androidx.databinding.ObservableField<com.dranemex.newtiku.network.bean.mine.user_info.ComBination.ResultEntity> MineViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMineViewModelAvatar(androidx.databinding.ObservableField<java.lang.String> MineViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMineViewModelGift1(androidx.databinding.ObservableField<java.lang.String> MineViewModelGift1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMineViewModelGift3(androidx.databinding.ObservableField<java.lang.String> MineViewModelGift3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a change reported while the views
            // are being updated sets fresh bits and is handled on the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String coinStrValue = null;
        java.lang.String studyTimeGetResourcesGetStringMBoundView4ResourcesGetStringR1StringMineStrStudyTime6630 = null;
        androidx.databinding.ObservableField<com.dranemex.newtiku.network.bean.mine.user_info.ComBination.ResultEntity> MineViewModelData = null;
        java.lang.String gift4GetValue = null;
        java.lang.String strTimeJavaLangString = null;
        java.lang.String gift2GetValue = null;
        java.lang.String MineViewModelAvatarGetValue = null;
        // The model is read once into a local, so the whole pass uses one model even if
        // setMineViewModel runs meanwhile.
        com.dranemex.newtiku.mine.view.mine.MineViewModel MineViewModel = mMineViewModel;
        com.dranemex.newtiku.network.bean.mine.user_info.ComBination.ResultEntity dataGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> MineViewModelGift4 = null;
        androidx.databinding.ObservableField<java.lang.String> MineViewModelCoinStr = null;
        androidx.databinding.ObservableField<java.lang.String> MineViewModelGift2 = null;
        com.dranemex.newtiku.network.bean.mine.user_info.ComBination.ResultEntity.UserEntity userEntity = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand otherClickMineViewModel = null;
        com.dranemex.newtiku.library_base.binding.command.BindingCommand goGiftDetailMineViewModel = null;
        java.lang.String gift3GetValue = null;
        androidx.databinding.ObservableField<java.lang.String> MineViewModelAvatar = null;
        androidx.databinding.ObservableField<java.lang.String> MineViewModelGift1 = null;
        java.lang.String gift1GetValue = null;
        androidx.databinding.ObservableField<java.lang.String> MineViewModelGift3 = null;
        java.lang.String userEntityUsername = null;

        // 0x1ff covers all nine bits; when none is set, nothing is read or drawn.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // coinStr and data are read together because the coin text needs both. For example, a
            // change to coinStr alone sets 0x1, which passes 0x189 and rebuilds mboundView5 but
            // fails 0x188, so the study time and username are left as they are.
            if ((dirtyFlags & 0x189L) != 0) {
                    if (MineViewModel != null) {
                        // read mineViewModel.coinStr
                        MineViewModelCoinStr = MineViewModel.coinStr;
                        // read mineViewModel.data
                        MineViewModelData = MineViewModel.data;
                    }
                    // Registration runs even with a null model, so a listener on an observable
                    // from an earlier model is replaced or dropped rather than still reporting
                    // into slot 0 or 3.
                    updateRegistration(0, MineViewModelCoinStr);
                    updateRegistration(3, MineViewModelData);


                    if (MineViewModelCoinStr != null) {
                        // read mineViewModel.coinStr.get()
                        coinStrValue = MineViewModelCoinStr.get();
                    }
                    if (MineViewModelData != null) {
                        // read mineViewModel.data.get()
                        dataGetValue = MineViewModelData.get();
                    }


                if ((dirtyFlags & 0x188L) != 0) {


                    if (dataGetValue != null) {
                        // read mineViewModel.data.get().getHours()
                        strTimeJavaLangString = dataGetValue.getHours();
                    }


                    // Formats R.string.mine_str_study_time with the hours string, which stays null
                    // when data or its value is null.
                    studyTimeGetResourcesGetStringMBoundView4ResourcesGetStringR1StringMineStrStudyTime6630 = mboundView4.getResources().getString(R.string.mine_str_study_time, strTimeJavaLangString);
                }

                // userEntity is read whenever this block runs, not only under 0x188, because the
                // coin text built next appends getScore(). With coinStr "A" and a score of 12 the
                // text is "A12"; a null part is appended as the word null.
                if (dataGetValue != null) {
                    // read mineViewModel.data.get().getUser()
                    userEntity = dataGetValue.getUser();
                }


                // read mineViewModel.coinStr.get() + mineViewModel.data.get().getUser().getScore()
                coinStrValue = coinStrValue + ((userEntity != null) ? userEntity.getScore() : null);


                // The username can change only through data, a new model or a full refresh, so
                // this read is skipped when only coinStr fired.
                if ((dirtyFlags & 0x188L) != 0) {

                        if (userEntity != null) {
                            // read mineViewModel.data.get().getUser().getUsername()
                            userEntityUsername = userEntity.getUsername();
                        }
                }
            }

            // otherClick and goGiftDetail are plain fields, not observables. They are reread only
            // for a new model or a full refresh.
            if ((dirtyFlags & 0x180L) != 0) {



                    if (MineViewModel != null) {
                        // read BindingCommand (in mineViewModel)mineViewModel.otherClick
                        otherClickMineViewModel = MineViewModel.otherClick;
                        // read BindingCommand (in mineViewModel)mineViewModel.goGiftDetail
                        goGiftDetailMineViewModel = MineViewModel.goGiftDetail;
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {


                        if (MineViewModel != null) {
                            // read mineViewModel.gift4
                            MineViewModelGift4 = MineViewModel.gift4;
                        }
                        // Slot 1 now follows gift4 of the current model, and a null model clears
                        // the registration.
                        updateRegistration(1, MineViewModelGift4);


                        if (MineViewModelGift4 != null) {
                            // read mineViewModel.gift4.get()
                            gift4GetValue = MineViewModelGift4.get();
                        }
            }
            if ((dirtyFlags & 0x184L) != 0) {


                        if (MineViewModel != null) {
                            // read mineViewModel.gift2
                            MineViewModelGift2 = MineViewModel.gift2;
                        }
                        updateRegistration(2, MineViewModelGift2);


                        if (MineViewModelGift2 != null) {
                            // read mineViewModel.gift2.get()
                            gift2GetValue = MineViewModelGift2.get();
                        }
            }
            if ((dirtyFlags & 0x190L) != 0) {


                        if (MineViewModel != null) {
                            // read mineViewModel.avatar
                            MineViewModelAvatar = MineViewModel.avatar;
                        }
                        // Slot 4 tracks avatar, so a set on that field raises 0x10 and redraws
                        // only the avatar image.
                        updateRegistration(4, MineViewModelAvatar);


                        if (MineViewModelAvatar != null) {
                            // read mineViewModel.avatar.get()
                            MineViewModelAvatarGetValue = MineViewModelAvatar.get();
                        }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {


                        if (MineViewModel != null) {
                            // read mineViewModel.gift1
                            MineViewModelGift1 = MineViewModel.gift1;
                        }
                        updateRegistration(5, MineViewModelGift1);


                        if (MineViewModelGift1 != null) {
                            // read mineViewModel.gift1.get()
                            gift1GetValue = MineViewModelGift1.get();
                        }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {


                        if (MineViewModel != null) {
                            // read mineViewModel.gift3
                            MineViewModelGift3 = MineViewModel.gift3;
                        }
                        updateRegistration(6, MineViewModelGift3);


                        if (MineViewModelGift3 != null) {
                            // read mineViewModel.gift3.get()
                            gift3GetValue = MineViewModelGift3.get();
                        }
            }
        }
        // Runs for bit 0x10, a new model or a full refresh. It passes the avatar string together
        // with R.drawable.avatar to setNoDiskCache.
        if ((dirtyFlags & 0x190L) != 0) {

            com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter.setNoDiskCache(this.ivAvatar, MineViewModelAvatarGetValue,
                    R.drawable.avatar);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // One command object serves several views: otherClick receives clicks from seven views
            // and goGiftDetail from the four gift images.
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.ivAvatar, otherClickMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.llVideoCache, otherClickMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.llDranemexGift, otherClickMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView10, goGiftDetailMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView11, goGiftDetailMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView12, goGiftDetailMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView13, otherClickMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.mboundView9, goGiftDetailMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.rtvLessonBack, otherClickMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.tvKefu, otherClickMineViewModel, false);
            com.dranemex.newtiku.library_base.binding.viewadapter.view.ViewAdapter.onClickCommandView(this.tvMenu, otherClickMineViewModel, false);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // The gift images pair up by index: gift1 with mboundView9, gift2 with mboundView10,
            // gift3 with mboundView11 and gift4 with mboundView12. Each is redrawn only under its
            // own bit.
            com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView10, gift2GetValue, 0);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView11, gift3GetValue, 0);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView12, gift4GetValue, 0);
        }
        // Both texts depend only on data and the model, so they share the 0x188 mask.
        if ((dirtyFlags & 0x188L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, studyTimeGetResourcesGetStringMBoundView4ResourcesGetStringR1StringMineStrStudyTime6630);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUsername, userEntityUsername);
        }
        if ((dirtyFlags & 0x189L) != 0) {

            // mboundView5 also redraws on bit 0x1, because the coin text combines coinStr with the
            // score from data.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, coinStrValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            com.dranemex.newtiku.library_base.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView9, gift1GetValue, 0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mineViewModel.coinStr
        flag 1 (0x2L): mineViewModel.gift4
        flag 2 (0x4L): mineViewModel.gift2
        flag 3 (0x8L): mineViewModel.data
        flag 4 (0x10L): mineViewModel.avatar
        flag 5 (0x20L): mineViewModel.gift1
        flag 6 (0x40L): mineViewModel.gift3
        flag 7 (0x80L): mineViewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
