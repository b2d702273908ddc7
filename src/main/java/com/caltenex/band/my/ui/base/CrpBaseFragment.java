package com.caltenex.band.my.ui.base;

import com.trello.rxlifecycle.components.RxFragment;

/**
 * desc: 基础Fragment
 */

public class CrpBaseFragment extends RxFragment {

}
