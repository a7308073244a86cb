/*
 * Hosts a SkillCenterFragment in skill_fragment_container. If the container already holds a
 * fragment, such as one the fragment manager restored after the activity was recreated, that
 * fragment is reused instead of creating a new one. It is then put back with fade and open/close
 * animations, tagged with its simple class name.
 */
package com.app.my.skill;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;

import app.skill.exchange.SkillCenterFragment;

public class SkillCenterActivity extends BaseActivity {
    public Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_skill_center);
        FragmentManager fm = getSupportFragmentManager();
        fragment = fm.findFragmentById(R.id.skill_fragment_container);
        if (fragment == null) {
            fragment = new SkillCenterFragment();
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fragment_open, R.anim.fragment_close);
        transaction.replace(R.id.skill_fragment_container, fragment, fragment.getClass().getSimpleName());
        // Allowing state loss keeps the commit from throwing if the activity's state has already
        // been saved; the change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }
}
