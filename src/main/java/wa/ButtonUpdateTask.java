package wa;

import android.view.View;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity;

import java.util.Collection;

/**
 * Kind 11: on the identity questions, the answer button at selectedAnswerIndex shows as selected
 * and the others not; Next is enabled only once an answer is picked.
 */
public final class ButtonUpdateTask implements Runnable {
    public final Object target;
    public final boolean flag;
    public final Object payload;
    public final int kind;

    public ButtonUpdateTask(Object target, boolean flag, Object payload, int kind) {
        this.target = target;
        this.flag = flag;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        TenantScreeningVerifyIdentity screen = (TenantScreeningVerifyIdentity) this.target;
        int selected = screen.selectedAnswerIndex.intValue();
        int index = 0;
        for (Object button : (Collection) this.payload) {
            ((View) button).setSelected(index == selected);
            index++;
        }
        screen.nextButton.setEnabled(selected >= 0);
    }
}
