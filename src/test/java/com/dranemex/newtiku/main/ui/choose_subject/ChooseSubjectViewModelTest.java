package com.dranemex.newtiku.main.ui.choose_subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dranemex.newtiku.network.api.OkHttpCallBack;
import com.dranemex.newtiku.network.bean.BaseBeanNew;
import com.dranemex.newtiku.network.bean.main.CombinationCategoryBean;
import com.dranemex.newtiku.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The subject choice list comes from the server's categories, with their subjects. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSubjectViewModelTest {

    @Test
    public void categoriesComeFromTheServer() throws Exception {
        // The server is started and reset before the view model is built, so the request below
        // goes to it in its reset state.
        StandInServer.start().reset();
        ChooseSubjectViewModel viewModel = new ChooseSubjectViewModel(RuntimeEnvironment.getApplication(), new ChooseSubjectModel());
        // A one-element array lets the anonymous callback write a result that the test method can
        // read, since captured locals must be effectively final.
        final Object[] result = new Object[1];
        viewModel.getConfig(new OkHttpCallBack<BaseBeanNew<List<CombinationCategoryBean>>>() {
            @Override
            public void onSuccess(BaseBeanNew<List<CombinationCategoryBean>> bean) {
                result[0] = bean;
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Storing the message instead of the bean makes the instanceof check fail with the
                // server's error text as the assertion message.
                result[0] = errmsg;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted there, and the short sleep gives the
            // request thread time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // On a timeout the slot is still null, so the assertion message reads "null".
        assertTrue(String.valueOf(result[0]), result[0] instanceof BaseBeanNew);
        @SuppressWarnings("unchecked")
        List<CombinationCategoryBean> list = ((BaseBeanNew<List<CombinationCategoryBean>>) result[0]).getResult();
        assertEquals(2, list.size());
        assertEquals("建设工程", list.get(0).getCategory_name());
        assertEquals("一级建造师", list.get(0).getChildren().get(0).getShort_name());
    }
}
