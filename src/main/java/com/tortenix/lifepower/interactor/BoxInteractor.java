/*
 * Contract for listing recordings found on an attached USB box, re-sorting them with or without a
 * date filter, reporting their count and deleting one.
 */
package com.tortenix.lifepower.interactor;

import com.tortenix.lifepower.model.gbean.BoxLifePower;

import java.util.Date;
import java.util.List;

import rx.Subscriber;

public interface BoxInteractor {

    void initBoxFileList(Subscriber<List<BoxLifePower>> subscriber);

    void sort(Date filterDate, Subscriber<List<BoxLifePower>> subscriber);

    void sort(Subscriber<List<BoxLifePower>> subscriber);

    int datanum();

    void deleteBoxFile(BoxLifePower boxHolter, Subscriber<Boolean> tsubscriber);
}
