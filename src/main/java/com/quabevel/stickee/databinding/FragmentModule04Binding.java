/*
 * Binds the views of layout fragment_module04 to typed, final fields so callers can reach them
 * without their own findViewById calls. Callers use one of the two inflate methods, which inflate
 * the layout and hand its root to bind, or call bind directly on a root they already hold. bind
 * looks up every required id in a fixed order under that root and stops at the first one not
 * found, throwing with that id's resource name. Only when every lookup succeeds does it cast the
 * root to CoordinatorLayout and pass all views to the private constructor. The resulting object
 * holds only these view references and keeps no other state.
 */
package com.quabevel.stickee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dortarix.basejetpack.widget.MFTabLayout;
import com.dortarix.basejetpack.widget.shape.SuperTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quabevel.stickee.R;
import com.quabevel.stickee.widget.AvatarImageView;

/**
 * Meets the ViewBinding contract by returning the CoordinatorLayout given to bind from getRoot;
 * every public field is set once in the constructor and never reassigned.
 */
public final class FragmentModule04Binding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, kept private and reached only through getRoot.
     */
    private final CoordinatorLayout rootView;

    /**
     * Space found by id base_line_top; a Space draws nothing and only takes up room in its
     * parent's layout.
     */
    public final Space baseLineTop;

    public final AppCompatImageView btnBack;

    public final AppCompatImageView btnBackTop;

    public final AppCompatImageView btnChat;

    public final AppCompatImageView btnChatTop;

    public final AppCompatImageView btnCopy;

    public final AppCompatImageView btnEdit;

    public final SuperTextView btnFollow;

    public final SuperTextView btnFollowTop;

    public final SuperTextView btnFollowed;

    public final SuperTextView btnFollowedTop;

    public final AppCompatImageView btnSettings;

    /**
     * Found by id cl_bar among the descendants searched by bind; it is a nested ConstraintLayout,
     * not the root.
     */
    public final ConstraintLayout clBar;

    public final FrameLayout flBlock;

    /**
     * flTag2Container and flTagContainer share the FlexboxLayout type, so their lookups and
     * constructor arguments must stay in matching order, since a swap would still compile.
     */
    public final FlexboxLayout flTag2Container;

    public final FlexboxLayout flTagContainer;

    /**
     * A Guideline is never drawn and only positions other children of its ConstraintLayout.
     */
    public final Guideline glEnd;

    public final Guideline glStart;

    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so changing
     * groupLogin's visibility changes theirs too.
     */
    public final Group groupLogin;

    public final AppCompatImageView ivAuthStatus;

    /**
     * Uses the app's own AvatarImageView type, so the view with id iv_avatar in the layout must be
     * that class or a subclass.
     */
    public final AvatarImageView ivAvatar;

    public final AppCompatImageView ivGender;

    public final LinearLayout llTitle;

    public final AppBarLayout mAppBarLayout;

    public final CollapsingToolbarLayout mCollapsing;

    public final MFTabLayout mTabLayout;

    public final Toolbar mToolBar;

    public final ViewPager2 mViewPager;

    /**
     * Declared only as View, so code holding maskAuth gets no type-specific methods; the same
     * holds for vLogin.
     */
    public final View maskAuth;

    public final AppCompatTextView tvAuthStatus;

    public final SuperTextView tvConstellation;

    public final SuperTextView tvDot;

    public final SuperTextView tvDot2;

    public final AppCompatTextView tvFansCount;

    public final AppCompatTextView tvFollowCount;

    public final AppCompatTextView tvFriendCount;

    public final SuperTextView tvMbti;

    public final AppCompatTextView tvNameTop;

    public final AppCompatTextView tvNickname;

    public final AppCompatTextView tvNo;

    public final AppCompatTextView tvSignature;

    public final SuperTextView tvTag1;

    public final SuperTextView tvTag2;

    public final SuperTextView tvTag3;

    public final View vLogin;

    /**
     * Private, so bind is the only way to build an instance; every argument arrives already
     * checked non-null and is stored in the field of the same name.
     */
    private FragmentModule04Binding(@NonNull CoordinatorLayout rootView,
            @NonNull Space baseLineTop, @NonNull AppCompatImageView btnBack,
            @NonNull AppCompatImageView btnBackTop, @NonNull AppCompatImageView btnChat,
            @NonNull AppCompatImageView btnChatTop, @NonNull AppCompatImageView btnCopy,
            @NonNull AppCompatImageView btnEdit, @NonNull SuperTextView btnFollow,
            @NonNull SuperTextView btnFollowTop, @NonNull SuperTextView btnFollowed,
            @NonNull SuperTextView btnFollowedTop, @NonNull AppCompatImageView btnSettings,
            @NonNull ConstraintLayout clBar, @NonNull FrameLayout flBlock,
            @NonNull FlexboxLayout flTag2Container, @NonNull FlexboxLayout flTagContainer,
            @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Group groupLogin,
            @NonNull AppCompatImageView ivAuthStatus, @NonNull AvatarImageView ivAvatar,
            @NonNull AppCompatImageView ivGender, @NonNull LinearLayout llTitle,
            @NonNull AppBarLayout mAppBarLayout, @NonNull CollapsingToolbarLayout mCollapsing,
            @NonNull MFTabLayout mTabLayout, @NonNull Toolbar mToolBar,
            @NonNull ViewPager2 mViewPager, @NonNull View maskAuth,
            @NonNull AppCompatTextView tvAuthStatus, @NonNull SuperTextView tvConstellation,
            @NonNull SuperTextView tvDot, @NonNull SuperTextView tvDot2,
            @NonNull AppCompatTextView tvFansCount, @NonNull AppCompatTextView tvFollowCount,
            @NonNull AppCompatTextView tvFriendCount, @NonNull SuperTextView tvMbti,
            @NonNull AppCompatTextView tvNameTop, @NonNull AppCompatTextView tvNickname,
            @NonNull AppCompatTextView tvNo, @NonNull AppCompatTextView tvSignature,
            @NonNull SuperTextView tvTag1, @NonNull SuperTextView tvTag2,
            @NonNull SuperTextView tvTag3, @NonNull View vLogin) {
        // Many parameters share a type, such as the AppCompatImageView and SuperTextView runs, so
        // the argument order in bind's constructor call must follow this parameter order exactly
        // or views end up in the wrong fields without any compile error.
        this.rootView = rootView;
        this.baseLineTop = baseLineTop;
        this.btnBack = btnBack;
        this.btnBackTop = btnBackTop;
        this.btnChat = btnChat;
        this.btnChatTop = btnChatTop;
        this.btnCopy = btnCopy;
        this.btnEdit = btnEdit;
        this.btnFollow = btnFollow;
        this.btnFollowTop = btnFollowTop;
        this.btnFollowed = btnFollowed;
        this.btnFollowedTop = btnFollowedTop;
        this.btnSettings = btnSettings;
        this.clBar = clBar;
        this.flBlock = flBlock;
        this.flTag2Container = flTag2Container;
        this.flTagContainer = flTagContainer;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.groupLogin = groupLogin;
        this.ivAuthStatus = ivAuthStatus;
        this.ivAvatar = ivAvatar;
        this.ivGender = ivGender;
        this.llTitle = llTitle;
        this.mAppBarLayout = mAppBarLayout;
        this.mCollapsing = mCollapsing;
        this.mTabLayout = mTabLayout;
        this.mToolBar = mToolBar;
        this.mViewPager = mViewPager;
        this.maskAuth = maskAuth;
        this.tvAuthStatus = tvAuthStatus;
        this.tvConstellation = tvConstellation;
        this.tvDot = tvDot;
        this.tvDot2 = tvDot2;
        this.tvFansCount = tvFansCount;
        this.tvFollowCount = tvFollowCount;
        this.tvFriendCount = tvFriendCount;
        this.tvMbti = tvMbti;
        this.tvNameTop = tvNameTop;
        this.tvNickname = tvNickname;
        this.tvNo = tvNo;
        this.tvSignature = tvSignature;
        this.tvTag1 = tvTag1;
        this.tvTag2 = tvTag2;
        this.tvTag3 = tvTag3;
        this.vLogin = vLogin;
    }

    /**
     * Returns the same root on every call; the ViewBinding interface declares View, and this
     * override narrows the return type to CoordinatorLayout.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's layout attributes are not applied
     * against any parent and the caller must add the root to a hierarchy itself.
     */
    public static FragmentModule04Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is given, it is passed to the inflater only so the root's layout attributes can
     * be resolved against it. Attaching is done here instead, and a true attachToParent needs a
     * non-null parent because addView is called on it.
     */
    public static FragmentModule04Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false so the inflater returns the layout's own root; with true it would
        // return parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.fragment_module04, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if a lookup then fails and throws, the view
            // has already joined parent.
            parent.addView(root);
        }
        // All lookups happen in bind; inflate only creates the root and optionally attaches it.
        return bind(root);
    }

    /**
     * rootView must be the root of this layout, a CoordinatorLayout; any other view either fails a
     * lookup or, if every id is found, throws ClassCastException at the final cast.
     */
    public static FragmentModule04Binding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        // Each step stores the id before its lookup, so after a break the id variable names the
        // view that was not found; with several views missing, only the first in this order is
        // reported.
        missingId: {
            id = R.id.base_line_top;
            // findChildViewById searches the children of rootView and their subtrees, not rootView
            // itself. Its generic return is assigned to a typed local, so a view of another class
            // under this id throws ClassCastException here instead of taking the missing-view
            // path.
            Space baseLineTop = ViewBindings.findChildViewById(rootView, id);
            if (baseLineTop == null) {
                break missingId;
            }

            id = R.id.btn_back;
            AppCompatImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_back_top;
            AppCompatImageView btnBackTop = ViewBindings.findChildViewById(rootView, id);
            if (btnBackTop == null) {
                break missingId;
            }

            id = R.id.btn_chat;
            AppCompatImageView btnChat = ViewBindings.findChildViewById(rootView, id);
            if (btnChat == null) {
                break missingId;
            }

            id = R.id.btn_chat_top;
            AppCompatImageView btnChatTop = ViewBindings.findChildViewById(rootView, id);
            if (btnChatTop == null) {
                break missingId;
            }

            id = R.id.btn_copy;
            AppCompatImageView btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btn_edit;
            AppCompatImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btn_follow;
            SuperTextView btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.btn_follow_top;
            SuperTextView btnFollowTop = ViewBindings.findChildViewById(rootView, id);
            if (btnFollowTop == null) {
                break missingId;
            }

            id = R.id.btn_followed;
            SuperTextView btnFollowed = ViewBindings.findChildViewById(rootView, id);
            if (btnFollowed == null) {
                break missingId;
            }

            id = R.id.btn_followed_top;
            SuperTextView btnFollowedTop = ViewBindings.findChildViewById(rootView, id);
            if (btnFollowedTop == null) {
                break missingId;
            }

            id = R.id.btn_settings;
            AppCompatImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
            if (btnSettings == null) {
                break missingId;
            }

            id = R.id.cl_bar;
            ConstraintLayout clBar = ViewBindings.findChildViewById(rootView, id);
            if (clBar == null) {
                break missingId;
            }

            id = R.id.fl_block;
            FrameLayout flBlock = ViewBindings.findChildViewById(rootView, id);
            if (flBlock == null) {
                break missingId;
            }

            id = R.id.fl_tag2_container;
            FlexboxLayout flTag2Container = ViewBindings.findChildViewById(rootView, id);
            if (flTag2Container == null) {
                break missingId;
            }

            id = R.id.fl_tag_container;
            FlexboxLayout flTagContainer = ViewBindings.findChildViewById(rootView, id);
            if (flTagContainer == null) {
                break missingId;
            }

            id = R.id.gl_end;
            // Guidelines are required like any other view: removing gl_end from the layout makes
            // bind throw even though it is never drawn.
            Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
            if (glEnd == null) {
                break missingId;
            }

            id = R.id.gl_start;
            Guideline glStart = ViewBindings.findChildViewById(rootView, id);
            if (glStart == null) {
                break missingId;
            }

            id = R.id.group_login;
            // The Group is also a required lookup, so it must exist in the layout as a view with
            // id group_login.
            Group groupLogin = ViewBindings.findChildViewById(rootView, id);
            if (groupLogin == null) {
                break missingId;
            }

            id = R.id.iv_auth_status;
            AppCompatImageView ivAuthStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivAuthStatus == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            AvatarImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gender;
            AppCompatImageView ivGender = ViewBindings.findChildViewById(rootView, id);
            if (ivGender == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.mAppBarLayout;
            // This is the Material AppBarLayout, a different class from the AppBarLayout that the
            // nickname binding expects under the same id name.
            AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (mAppBarLayout == null) {
                break missingId;
            }

            id = R.id.mCollapsing;
            CollapsingToolbarLayout mCollapsing = ViewBindings.findChildViewById(rootView, id);
            if (mCollapsing == null) {
                break missingId;
            }

            id = R.id.mTabLayout;
            MFTabLayout mTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (mTabLayout == null) {
                break missingId;
            }

            id = R.id.mToolBar;
            Toolbar mToolBar = ViewBindings.findChildViewById(rootView, id);
            if (mToolBar == null) {
                break missingId;
            }

            id = R.id.mViewPager;
            ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
            if (mViewPager == null) {
                break missingId;
            }

            id = R.id.mask_auth;
            // mask_auth only has to be some View, so any view class under that id passes this
            // lookup.
            View maskAuth = ViewBindings.findChildViewById(rootView, id);
            if (maskAuth == null) {
                break missingId;
            }

            id = R.id.tv_auth_status;
            AppCompatTextView tvAuthStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthStatus == null) {
                break missingId;
            }

            id = R.id.tv_constellation;
            SuperTextView tvConstellation = ViewBindings.findChildViewById(rootView, id);
            if (tvConstellation == null) {
                break missingId;
            }

            id = R.id.tv_dot;
            SuperTextView tvDot = ViewBindings.findChildViewById(rootView, id);
            if (tvDot == null) {
                break missingId;
            }

            id = R.id.tv_dot2;
            SuperTextView tvDot2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDot2 == null) {
                break missingId;
            }

            id = R.id.tv_fans_count;
            AppCompatTextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFansCount == null) {
                break missingId;
            }

            id = R.id.tv_follow_count;
            AppCompatTextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowCount == null) {
                break missingId;
            }

            id = R.id.tv_friend_count;
            AppCompatTextView tvFriendCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFriendCount == null) {
                break missingId;
            }

            id = R.id.tv_mbti;
            SuperTextView tvMbti = ViewBindings.findChildViewById(rootView, id);
            if (tvMbti == null) {
                break missingId;
            }

            id = R.id.tv_name_top;
            AppCompatTextView tvNameTop = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTop == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            AppCompatTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_no;
            AppCompatTextView tvNo = ViewBindings.findChildViewById(rootView, id);
            if (tvNo == null) {
                break missingId;
            }

            id = R.id.tv_signature;
            AppCompatTextView tvSignature = ViewBindings.findChildViewById(rootView, id);
            if (tvSignature == null) {
                break missingId;
            }

            id = R.id.tv_tag1;
            SuperTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag1 == null) {
                break missingId;
            }

            id = R.id.tv_tag2;
            SuperTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag2 == null) {
                break missingId;
            }

            id = R.id.tv_tag3;
            SuperTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTag3 == null) {
                break missingId;
            }

            id = R.id.v_login;
            // Last lookup; getting past it means every required view was found.
            View vLogin = ViewBindings.findChildViewById(rootView, id);
            if (vLogin == null) {
                break missingId;
            }

            // The cast happens only after all lookups succeed, so a root of the wrong class with
            // every id present fails here with ClassCastException instead of the missing-view
            // error.
            return new FragmentModule04Binding((CoordinatorLayout) rootView, baseLineTop, btnBack,
                    btnBackTop, btnChat, btnChatTop, btnCopy, btnEdit, btnFollow, btnFollowTop,
                    btnFollowed, btnFollowedTop, btnSettings, clBar, flBlock, flTag2Container,
                    flTagContainer, glEnd, glStart, groupLogin, ivAuthStatus, ivAvatar, ivGender,
                    llTitle, mAppBarLayout, mCollapsing, mTabLayout, mToolBar, mViewPager,
                    maskAuth, tvAuthStatus, tvConstellation, tvDot, tvDot2, tvFansCount,
                    tvFollowCount, tvFriendCount, tvMbti, tvNameTop, tvNickname, tvNo, tvSignature,
                    tvTag1, tvTag2, tvTag3, vLogin);
        }
        // Reached only through a break, so id holds the failed lookup; getResourceName turns it
        // into a name of the form package:id/entry. For example, if btn_back is the first id not
        // found, the message ends with package:id/btn_back.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException whose message ends with that resource
        // name, so the message is the only way to tell which view was absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
