/*
 * Picks, from a list of ad nodes, the best-fitting portrait node and the best-fitting landscape
 * node for the host's screen. partition splits nodes by their size's isPortrait flag, then calls
 * pickNearest once per group with either the screen size or a Size built from the screen's height
 * and width, chosen by the screen's own isPortrait. pickNearest scores candidates with distance.
 */
package io.privonor.wave;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Partitioner {

    public final DeviceInfoProvider host;

    public Partitioner(DeviceInfoProvider deviceInfoProvider) {
        this.host = deviceInfoProvider;
    }

    public final AdPair partition(List<AdNode> list) {
        Size screen = this.host.getScreenSize();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (AdNode next : list) {
            if (next.getSize().isPortrait) {
                arrayList.add(next);
            } else {
                arrayList2.add(next);
            }
        }
        // Either half of the AdPair is null when its group is empty.
        return new AdPair(pickNearest(arrayList, screen.isPortrait ? screen : new Size(screen.height, screen.width)), pickNearest(arrayList2, screen.isPortrait ? new Size(screen.height, screen.width) : screen));
    }

    // returns the first node with the smallest distance, or null for an empty list
    public static AdNode pickNearest(ArrayList<AdNode> list, Size video) {
        Iterator<AdNode> iterator = list.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        AdNode nearest = iterator.next();
        if (iterator.hasNext()) {
            double best = distance(nearest, video);
            do {
                AdNode candidate = iterator.next();
                double candidateDistance = distance(candidate, video);
                if (Double.compare(best, candidateDistance) > 0) {
                    nearest = candidate;
                    best = candidateDistance;
                }
            } while (iterator.hasNext());
        }
        return nearest;
    }

    /**
     * The aspect-ratio gap is scaled by 1,000,000,000 so it dominates, and width and height
     * differences mainly decide between near-equal ratios; ratios 0.5625 and 0.5 already give
     * 62,500,000 before any pixel term.
     */
    public static double distance(AdNode adNode, Size size) {
        return Math.abs(adNode.getSize().aspectRatio - size.aspectRatio) * 1000000000 + Math.abs(adNode.getSize().width - size.width) + Math.abs(adNode.getSize().height - size.height);
    }
}
