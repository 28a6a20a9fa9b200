package app.startup;

import app.base.BaseActivity;

/**
 * 첫 화면을 붙일 액티비티와 그 레이아웃을 제공하는 인터페이스.
 */
public interface ActivityHost {

    /**
     * 첫 화면으로 팽창할 레이아웃 리소스 ID 를 반환.
     */
    int getLayoutResId();

    /**
     * 레이아웃이 팽창될 액티비티를 반환.
     */
    BaseActivity getActivity();

    /**
     * 레이아웃이 붙은 뒤 호출된다.
     */
    void onViewAttached();
}
