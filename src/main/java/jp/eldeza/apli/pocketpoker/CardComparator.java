/*
 * Orders cards by ascending serial number, so sorting a hand puts lower serials first.
 */
package jp.eldeza.apli.pocketpoker;

import java.util.Comparator;

public class CardComparator implements Comparator<Card> {

    @Override
    public int compare(Card p1, Card p2) {
        if (p1.getSerialNum() < p2.getSerialNum()) {
            return -1;
        } else {
            return 1;
        }
    }
}
