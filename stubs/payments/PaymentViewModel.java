// Stands in for the Realtime Database's repo: its two sync trees and the events a read posts (firebase-database is not served).
package payments;

import java.util.ArrayList;
import java.util.List;

public final class PaymentViewModel {
    public final PaymentRepository specialRepository;
    public final PaymentRepository defaultRepository;
    public final List<Object> results = new ArrayList<>();

    public PaymentViewModel(PaymentRepository specialRepository, PaymentRepository defaultRepository) {
        this.specialRepository = specialRepository;
        this.defaultRepository = defaultRepository;
    }

    public void postResults(List list) {
        if (list != null) {
            results.addAll(list);
        }
    }
}
