/*
 * Exposes the home page ad data held by the AdOrderModel parent as four typed placement views,
 * each picked from the parent's placement lookup by a fixed key. Every view getter builds a fresh
 * wrapper that copies the source placement's name and units, then reads named ad units from that
 * unit map by exact key string. The wrappers are inner classes, so each keeps a link to the
 * HomePageResp that made it. The stored fields only hold the wrapper built by the latest call.
 */
package com.car.cjj.android.transport.http.model.response.home.ads;

public class HomePageResp extends AdOrderModel {

	private CarlifeAdPlacement carlife;

	private CarserviceAdPlacement carservice;

	private CarTradeAdPlacement cartrade;

	private FrontpageAdPlacement frontpage;

	public FrontpageAdPlacement getFrontpage() {
		// A new wrapper is built on each call, so two calls return different objects. If the
		// lookup yields null, the constructor's m.getName() throws NullPointerException.
		frontpage = new FrontpageAdPlacement(getAdPlacements().get("frontpage"));
		return frontpage;

	}

	public CarTradeAdPlacement getCartrade() {
		// Same pattern as getFrontpage, keyed by "cartrade"; the cartrade field is overwritten on
		// each call.
		cartrade = new CarTradeAdPlacement(getAdPlacements().get("cartrade"));
		return cartrade;
	}

	public CarserviceAdPlacement getCarservice() {
		carservice = new CarserviceAdPlacement(getAdPlacements().get("carservice"));
		return carservice;
	}

	public CarlifeAdPlacement getCarlife() {
		carlife = new CarlifeAdPlacement(getAdPlacements().get("carlife"));
		return carlife;
	}

	/**
	 * This is a non-static inner class, so code outside HomePageResp needs an enclosing instance
	 * to create it, as in resp.new CarlifeAdPlacement(m).
	 */
	public class CarlifeAdPlacement extends AdPlacementModel {

		private AdUnitModel carlife_icon;
		private AdUnitModel carlife_integarl;
		private AdUnitModel carlife_top;
		private AdUnitModel carlife_panic;
		private AdUnitModel carlife_brand;
		private AdUnitModel carlife_travel;
		private AdUnitModel carlife_lease;
		private AdUnitModelType carlife_category;

		private AdUnitModel carlife_pointstore_top;
		private AdUnitModel carlife_pointstore_list;

		public CarlifeAdPlacement(AdPlacementModel m) {
			this.setName(m.getName());
			this.setAdUnits(m.getAdUnits());
			// Only this placement also copies the typed unit map, which getCarlife_category reads;
			// the other three copy just the name and the plain units.
			this.setAdUnits_type(m.getAdUnits_type());
		}

		public AdUnitModel getCarlife_icon() {
			// Each getter here reads the unit map by key at call time, and the key string must
			// match the map's key exactly, spelling included.
			return getAdUnits().get("carlife_icon");
		}

		public AdUnitModel getCarlife_integarl() {
			return getAdUnits().get("carlife_integarl");
		}

		public AdUnitModel getCarlife_top() {
			return getAdUnits().get("carlife_top");
		}

		public AdUnitModel getCarlife_panic() {
			return getAdUnits().get("carlife_panic");
		}

		public AdUnitModel getCarlife_brand() {
			return getAdUnits().get("carlife_brand");
		}

		public AdUnitModel getCarlife_travel() {
			return getAdUnits().get("carlife_travel");
		}

		public AdUnitModel getCarlife_lease() {
			return getAdUnits().get("carlife_lease");
		}

		public AdUnitModelType getCarlife_category() {
			// Reads from the typed unit map rather than the plain one, and returns an
			// AdUnitModelType instead of an AdUnitModel.
			return getAdUnits_type().get("carlife_category");
		}

		public AdUnitModel getCarlife_pointstore_top() {
			return getAdUnits().get("carlife_pointstore_top");
		}

		public AdUnitModel getCarlife_pointstore_list() {
			return getAdUnits().get("carlife_pointstore_list");
		}
	}

	public class CarserviceAdPlacement extends AdPlacementModel {

		private AdUnitModel carservice_top;
		private AdUnitModel carservice_supplybundling;

		public CarserviceAdPlacement(AdPlacementModel m) {
			this.setName(m.getName());
			this.setAdUnits(m.getAdUnits());
		}

		public AdUnitModel getCarservice_top() {
			return getAdUnits().get("carservice_top");
		}

		public AdUnitModel getCarservice_supplybundling() {
			return getAdUnits().get("carservice_supplybundling");
		}

	}

	public class CarTradeAdPlacement extends AdPlacementModel {

		private AdUnitModel cartrade_rongzi;
		private AdUnitModel cartrade_top;
        private AdUnitModel cartrade_tehui_top;
        private AdUnitModel cartrade_tehui;
		private AdUnitModel cartrade_group;
        private AdUnitModel cartrade_group_top;
        private AdUnitModel cartrade_used;

		public CarTradeAdPlacement(AdPlacementModel m) {
			this.setName(m.getName());
			this.setAdUnits(m.getAdUnits());
		}

		public AdUnitModel getCartrade_rongzi() {
			return getAdUnits().get("cartrade_rongzi");
		}

		public AdUnitModel getCartrade_top() {
			return getAdUnits().get("cartrade_top");
		}

        public AdUnitModel getCartrade_tehui() {
			return getAdUnits().get("cartrade_tehui");
		}

        public AdUnitModel getCartrade_group() {
            return getAdUnits().get("cartrade_group");
        }

        public AdUnitModel getCartrade_used(){
            return getAdUnits().get("cartrade_used");
        }

        public AdUnitModel getCartrade_group_top() {
            return getAdUnits().get("cartrade_group_top");
        }

        public AdUnitModel getCartrade_tehui_top() {
            return getAdUnits().get("cartrade_tehui_top");
        }
    }

	public class FrontpageAdPlacement extends AdPlacementModel {

		private AdUnitModel front_item;
		private AdUnitModel front_res;
		private AdUnitModel front_sellCar;
		private AdUnitModel front_pointNew;
		private AdUnitModel front_headline;
		private AdUnitModel front_topView;
		private AdUnitModel front_bottom;

		public FrontpageAdPlacement(AdPlacementModel m) {
			this.setName(m.getName());
			this.setAdUnits(m.getAdUnits());
		}

		public AdUnitModel getFront_topView() {
			// Each frontpage getter reads the unit map by key on every call, so mixed-case keys
			// such as front_topView must match exactly as written.
			return getAdUnits().get("front_topView");
		}

		public AdUnitModel getFront_headline() {
			return getAdUnits().get("front_headline");
		}

		public AdUnitModel getFront_item() {
			return getAdUnits().get("front_item");
		}

		public AdUnitModel getFront_res() {
			return getAdUnits().get("front_res");
		}

		public AdUnitModel getFront_sellCar() {
			return getAdUnits().get("front_sellCar");
		}

		public AdUnitModel getFront_pointNew() {
			return getAdUnits().get("front_pointNew");
		}

		public AdUnitModel getFront_bottom() {
			return getAdUnits().get("front_bottom");
		}
	}
}
