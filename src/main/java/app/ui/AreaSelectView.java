/*
 * Provides a selection rectangle that the user drags to move and resizes by a corner handle inside
 * its parent, which must give it RelativeLayout.LayoutParams. Moving changes the left and top
 * margins, and resizing changes the width and height. Both are clamped to the parent's bounds.
 * Resizing also enforces a 50dp minimum and, when keepRatio is on, a width/height ratio. Both
 * gestures share the start fields, which ACTION_DOWN must fill before ACTION_MOVE reads them.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelnemex.man.R;

public class AreaSelectView extends RelativeLayout
		implements View.OnTouchListener, View.OnClickListener {
	/**
	 * Screen coordinates at ACTION_DOWN; raw values stay stable while the view itself moves under
	 * the finger.
	 */
	private float touchStartRawX = 0;
	private float touchStartRawY = 0;
	/**
	 * Size captured when the scale handle is pressed.
	 */
	private int startWidth = 0;
	private int startHeight = 0;
	/**
	 * Margins captured when the body is pressed.
	 */
	private int startTopMargin = 0;
	private int startLeftMargin = 0;
	private boolean canDel = true;
	private boolean keepProportion = false;
	/**
	 * Eight line views filled by initViews and toggled together by setLineIsShow.
	 */
	private View[] lines = new View[8];
	private float whRatio;
	private boolean keepRatio;

	public AreaSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public AreaSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public AreaSelectView(Context context) {
		super(context);
		initViews();
	}

	public void setKeepRatio(boolean keepRatio) {
		this.keepRatio = keepRatio;
	}

	public void setWhRatio(float whRatio) {
		this.whRatio = whRatio;
	}

	/**
	 * 根据比例计算宽高
	 */
	private void constrainToRatio(LayoutParams params, ViewGroup parent) {
		if (!keepRatio) {
			return;
		}
		//横比竖长
		if (whRatio > 1) {
			params.height = (int) (params.width / whRatio);
			if (params.topMargin + params.height > parent.getHeight()) {
				params.height = parent.getHeight() - params.topMargin;
				params.width = (int) (params.height * whRatio);
			}
		}
		//竖比横长
		else if (whRatio < 1) {
			params.width = (int) (params.height * whRatio);
			if (params.leftMargin + params.width > parent.getWidth()) {
				params.width = parent.getWidth() - params.leftMargin;
				params.height = (int) (params.width / whRatio);
			}
		}
		//横竖相等
		else {
			// A ratio of exactly 1 shrinks the longer side to match the shorter.
			if (params.width < params.height) {
				params.height = params.width;
			} else {
				params.width = params.height;
			}
		}
	}

	private void initViews() {
		// Inflated with attachToRoot true, so the ids below are found among this view's children.
		LayoutInflater.from(getContext()).inflate(
				R.layout.layout_area_select, this, true);
		findViewById(R.id.Layout_AreaSelect_Btn_Del)
				.setOnClickListener(this);
		findViewById(R.id.Layout_AreaSelect_Btn_Scale)
				.setOnTouchListener(this);
		lines[0] = findViewById(R.id.Layout_AreaSelect_Line0);
		lines[1] = findViewById(R.id.Layout_AreaSelect_Line1);
		lines[2] = findViewById(R.id.Layout_AreaSelect_Line2);
		lines[3] = findViewById(R.id.Layout_AreaSelect_Line3);
		lines[4] = findViewById(R.id.Layout_AreaSelect_Line4);
		lines[5] = findViewById(R.id.Layout_AreaSelect_Line5);
		lines[6] = findViewById(R.id.Layout_AreaSelect_Line6);
		lines[7] = findViewById(R.id.Layout_AreaSelect_Line7);
		// This listener serves both the body and the scale handle; onTouch tells them apart by id.
		setOnTouchListener(this);
		setCanDel(canDel);
	}

	/**
	 * Needs the view already attached to its parent; call it after changing the ratio settings.
	 */
	public void reapplyRatio() {
		LayoutParams params = (LayoutParams) getLayoutParams();
		ViewGroup parent = (ViewGroup) getParent();
		constrainToRatio(params, parent);
		setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		ViewGroup parent = (ViewGroup) getParent();
		// Only the delete button is registered for clicks, so any click removes this whole view.
		parent.removeView(AreaSelectView.this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.Layout_AreaSelect_Btn_Scale) {
			ViewGroup parent = (ViewGroup) getParent();
			LayoutParams params = (LayoutParams) getLayoutParams();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchStartRawX = event.getRawX();
				touchStartRawY = event.getRawY();
				startHeight = params.height;
				startWidth = params.width;
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// New size is the start size plus the finger's displacement since ACTION_DOWN.
				params.width = startWidth
						+ (int) (event.getRawX() - touchStartRawX);
				params.height = startHeight
						+ (int) (event.getRawY() - touchStartRawY);
				if (params.width < 0) {
					params.width = 0;
				}
				if (params.height < 0) {
					params.height = 0;
				}
				// Clamps against the view's current top and left so the far edges stay inside the
				// parent.
				if (params.height + getTop() > parent.getHeight()) {//下边界
					params.height = parent.getHeight() - getTop();
				}
				if (params.width + getLeft() > parent.getWidth()) {
					params.width = parent.getWidth() - getLeft();
				}
				// The 50dp minimum runs after the parent clamp, so it wins when less room remains.
				if (params.width < AndroidUtils.dpToPx(50)) {
					params.width = AndroidUtils.dpToPx(50);
				}
				if (params.height < AndroidUtils.dpToPx(50)) {
					params.height = AndroidUtils.dpToPx(50);
				}
				//保持比例
				constrainToRatio(params, parent);
				setLayoutParams(params);
			}
			// Returning true on ACTION_DOWN is what makes later ACTION_MOVE events reach this
			// listener.
			return true;
		}
		ViewGroup parent = (ViewGroup) getParent();
		LayoutParams params = (LayoutParams) getLayoutParams();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startLeftMargin = params.leftMargin;
			startTopMargin = params.topMargin;
			touchStartRawX = event.getRawX();
			touchStartRawY = event.getRawY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			//计算左边距
			params.leftMargin = (int) (startLeftMargin + event.getRawX()
					- touchStartRawX);
			// For example, a start margin of 40 plus a finger move of 25 gives 65.
			params.topMargin = (int) (startTopMargin + event.getRawY()
					- touchStartRawY);
			if (params.topMargin < 0) {
				params.topMargin = 0;
			}
			if (params.leftMargin < 0) {
				params.leftMargin = 0;
			}
			// Uses the current rendered size so the whole rectangle stays within the parent.
			if (params.topMargin + getHeight() > parent.getHeight()) {
				params.topMargin = parent.getHeight() - getHeight();
			}
			if (params.leftMargin + getWidth() > parent.getWidth()) {
				params.leftMargin = parent.getWidth() - getWidth();
			}
			setLayoutParams(params);
		}
		return true;
	}

	public void setCanDel(boolean canDel) {
		this.canDel = canDel;
		// GONE removes the button from layout rather than just hiding it.
		findViewById(R.id.Layout_AreaSelect_Btn_Del).setVisibility(
				canDel ? View.VISIBLE : View.GONE);
	}

	public void setKeepProportion(boolean keepProportion) {
		this.keepProportion = keepProportion;
	}

	public void setLineIsShow(boolean isShow) {
		for (View view : lines) {
			// INVISIBLE keeps the lines' layout space, so hiding them does not shift other
			// children.
			view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
