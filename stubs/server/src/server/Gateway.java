// Stand-in for the billing service behind card, PIX, boleto, PicPay and debit payments.
// It never pays by itself: card charges are declined and the other kinds stay pending until a
// test calls ReplacementServer.approveNextCardCharge() or settlePending(token).
package server;

final class Gateway {
    private int approvedCardCharges;

    synchronized void approveNextCardCharge() {
        approvedCardCharges++;
    }

    /** Charges a card; true only when a test has approved this charge beforehand. */
    synchronized boolean chargeCard(String cardToken, double amount) {
        if (approvedCardCharges > 0) {
            approvedCardCharges--;
            return true;
        }
        return false;
    }
}
