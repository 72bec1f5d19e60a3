/*
 * Maps Wire enum numbers to AuctionFormat constants in two separate ranges: 0 to 15 for
 * CREATE_VIEW through CLOSE, and 200 to 212 for IMPRESSION through TERMINATE. The constructor
 * passes the class, the syntax and an identity value to the Wire EnumAdapter base, and fromValue
 * does the lookup.
 */
package io.privonor.wave;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.Syntax;

import kotlin.reflect.KClass;

public final class VastEventAdapter extends EnumAdapter<AuctionFormat> {
    public VastEventAdapter(KClass<AuctionFormat> kClass, Syntax syntax, AuctionFormat auctionFormat) {
        super(kClass, syntax, auctionFormat);
    }

    @Override // com.squareup.wire.EnumAdapter
    public final AuctionFormat fromValue(int i) {
        AuctionFormat auctionFormat;
        // The outer switch handles 0 to 15 and hands every other number to an inner switch. The
        // numbers do not follow playback order: 2 gives MIDPOINT, 3 gives FIRST_QUARTILE and 4
        // gives THIRD_QUARTILE, so new code must not assume an ordering.
        switch (i) {
            case 0:
                auctionFormat = AuctionFormat.CREATE_VIEW;
                break;
            case 1:
                auctionFormat = AuctionFormat.START;
                break;
            case 2:
                auctionFormat = AuctionFormat.MIDPOINT;
                break;
            case 3:
                auctionFormat = AuctionFormat.FIRST_QUARTILE;
                break;
            case 4:
                auctionFormat = AuctionFormat.THIRD_QUARTILE;
                break;
            case 5:
                auctionFormat = AuctionFormat.COMPLETE;
                break;
            case 6:
                auctionFormat = AuctionFormat.MUTE;
                break;
            case 7:
                auctionFormat = AuctionFormat.UNMUTE;
                break;
            case 8:
                auctionFormat = AuctionFormat.PAUSE;
                break;
            case 9:
                auctionFormat = AuctionFormat.REWIND;
                break;
            case 10:
                auctionFormat = AuctionFormat.RESUME;
                break;
            case 11:
                auctionFormat = AuctionFormat.FULLSCREEN;
                break;
            case 12:
                auctionFormat = AuctionFormat.EXPAND;
                break;
            case 13:
                auctionFormat = AuctionFormat.COLLAPSE;
                break;
            case 14:
                auctionFormat = AuctionFormat.ACCEPT_INVITATION;
                break;
            case 15:
                auctionFormat = AuctionFormat.CLOSE;
                break;
            default:
                // Numbers 200 to 212 map in sequence from IMPRESSION to TERMINATE; for example 201
                // gives CLICK and 208 gives FATAL_SHOW_ERROR.
                switch (i) {
                    case 200:
                        auctionFormat = AuctionFormat.IMPRESSION;
                        break;
                    case 201:
                        auctionFormat = AuctionFormat.CLICK;
                        break;
                    case 202:
                        auctionFormat = AuctionFormat.SKIP;
                        break;
                    case 203:
                        auctionFormat = AuctionFormat.REWARD_DELIVERED;
                        break;
                    case 204:
                        auctionFormat = AuctionFormat.SHOW;
                        break;
                    case 205:
                        auctionFormat = AuctionFormat.LOOP;
                        break;
                    case 206:
                        auctionFormat = AuctionFormat.HIDE_BANNER;
                        break;
                    case 207:
                        auctionFormat = AuctionFormat.SHOW_CALL;
                        break;
                    case 208:
                        auctionFormat = AuctionFormat.FATAL_SHOW_ERROR;
                        break;
                    case 209:
                        auctionFormat = AuctionFormat.CREATIVE_SHOW_ERROR;
                        break;
                    case 210:
                        auctionFormat = AuctionFormat.BACKGROUND;
                        break;
                    case 211:
                        auctionFormat = AuctionFormat.FOREGROUND;
                        break;
                    case 212:
                        auctionFormat = AuctionFormat.TERMINATE;
                        break;
                    default:
                        // Anything in the gap from 16 to 199, above 212 or negative, such as 16 or
                        // -1, ends here and yields null, so the caller gets no constant for that
                        // number.
                        auctionFormat = null;
                        break;
                }
        }
        // Only the matched constant or null reaches this single return, because both switches
        // assign through the shared local.
        return auctionFormat;
    }
}
