/*
 * Presenter contract for the package-choice screen: it loads packages for an id, token and member,
 * then recomputes the amount or saves the choices from the package list and two String-keyed
 * selection maps.
 */
package com.car.cjj.android.refactor.maintenance.choosepackage;

import com.car.cjj.android.refactor.maintenance.entity.Package;

import java.util.List;
import java.util.Map;

public interface ChoosePackagePresenter {
    void getData(String packageId, String packageToken, String memberId);
    void calculateTheAmount(List<Package> datas, Map<String, Boolean> isSelectMap, Map<String, Integer> projectSelectMap);
    void updateSaveData(List<Package> datas, Map<String, Boolean> isSelectMap, Map<String, Integer> projectSelectMap, int isSelectNum, int collectionType);
}
