/*
 * Declares the operations on one cloud holter ECG record: tagging, analysis and re-analysis,
 * remark edits, reassigning to a Member, deletion and local download, plus teardown.
 */
package com.tortenix.lifepower.presenter;

import com.tortenix.lifepower.model.gbean.CloudLifePower;
import com.tortenix.lifepower.model.gbean.Member;

public interface UpdateHolterEcg {

	void updateTagged(CloudLifePower cloudLifePower, boolean tag);

	void analyze(CloudLifePower cloudLifePower);

	void updateRemark(CloudLifePower cloudLifePower, String remark);

	void reAnalyze(CloudLifePower cloudLifePower);

	void updateMember(CloudLifePower cloudLifePower, Member member);

	void deleteCloudLifePower(CloudLifePower cloudLifePower);

	void onDestory();

	void downloadLocal(CloudLifePower cloudLifePower);
}
